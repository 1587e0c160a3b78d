/*
 * Holds the current UserInfo in a shared instance. The getter rebuilds a default object whenever
 * the field is null.
 */
package fit.hplus.hplusfit.common;

import fit.hplus.hplusfit.bean.daoBean.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class UserManager {
    private UserInfo mUserInfo;
    private static UserManager instance;

    /**
     * Calling this simply forces creation of the shared instance.
     */
    public void init(){
        instance= UserManager.get();
    }

    public static UserManager get(){
        if(instance==null){
            synchronized (UserManager.class){
                if(instance==null){
                    instance=new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so instances made with new are separate from the one returned by
     * get().
     */
    public UserManager(){
        if(mUserInfo==null){
            mUserInfo=new UserInfo();
            mUserInfo.init();
        }
    }

    public UserInfo getUserInfo(){
        if(mUserInfo==null){
            mUserInfo=new UserInfo();
            mUserInfo.init();
        }
        return mUserInfo;
    }

    /**
     * Replaces the user and posts an "update_user_info" event on the default bus. setUserInfo
     * replaces it without posting.
     */
    public void updateUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        EventBus.getDefault().post(new MessageEvent("update_user_info", mUserInfo));
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    /**
     * Re-posts the current object, which suits changes made in place.
     */
    public void updateUserInfo() {
        EventBus.getDefault().post(new MessageEvent("update_user_info", mUserInfo));
    }

    /**
     * Resets the existing object through init() rather than dropping it, so getUserInfo keeps
     * returning the same instance.
     */
    public void removeUserInfo() {
        if (mUserInfo != null) {
            mUserInfo.init();
        }
    }

}
