package fit.hplus.hplusfit.base;

/**
 * onDestroy is called at most once per presenter, since the presenter nulls its model right after
 * calling it.
 */
public interface IModel {
    /**
     * Description: 用于在 {@link BasePresenter#onDetach()} 中释放资源
     */
    void onDestroy();
}
