package fit.hplus.hplusfit.bean;

/**
 * 首页数据详情
 */
public class HomeDetailEntity {
}
