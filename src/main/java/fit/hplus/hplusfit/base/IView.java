package fit.hplus.hplusfit.base;

import android.content.Context;

/**
 * Description:基础IView
 */

public interface IView<T> {
    /**
     * 显示信息
     */
    void showToast(String message);

    /**
     * 上下文
     */
    Context getViewContext();

    /**
     * 显示加载,展示给用户操作使等待
     */
    void showLoading();

    /**
     * 隐藏加载，取消等待
     */
    void hideLoading();

    /**
     * 刷新数据，数据刷新完毕后就关闭刷新动画
     */
    void onRefreshData();
}
