package com.dorlebex.sdk.api.structure.platforms;

public interface IOnFeedViewEventListener {

    void requestBiliBuyInfoFinish();

    void iapBiliBuy(String currency, String purchaseData);

    void biliBuyResult(int responseCode);

    void subsBiliBuy(String purchaseJson);
}
