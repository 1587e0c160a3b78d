/*
 * Fetches dial data from the server, passing the user's name, token, region code and language code
 * straight through to the API. One call returns the dial info; the other also takes did and
 * returns index data for that dial, both wrapped in BaseEntity.
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;

import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.bean.DialIndexInfo;
import fit.hplus.hplusfit.bean.DialInfo;
import fit.hplus.hplusfit.http.BaseEntity;
import fit.hplus.hplusfit.mvp.Contract.DialContract;

import io.reactivex.Flowable;

public class DialModel extends BaseModel implements DialContract.IDialModel{
    public DialModel(Context mContext) {
        super(mContext);
    }

    @Override
    public Flowable<BaseEntity<DialInfo>> getDialFromService(String username, String token, String regionCode, String languageCode) {
        return getApi().getDialInfo(username, token,regionCode,languageCode);
    }

    @Override
    public Flowable<BaseEntity<DialIndexInfo>> getDialIndexDataFromService(String username, String token, String regionCode, String languageCode, String did) {
        return getApi().getDialIndexData(username, token, regionCode,languageCode,did);
    }
}
