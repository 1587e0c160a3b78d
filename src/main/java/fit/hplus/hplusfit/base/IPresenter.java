package fit.hplus.hplusfit.base;

/**
 * Description:基础Presenter
 */

public interface IPresenter {
    /**
     * 在onCreate方法执行时调用
     */
    void onAttach();

    /**
     * 在onDestroy方法执行时调用
     */
    void onDetach();

}
