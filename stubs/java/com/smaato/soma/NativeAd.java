// Stand-in for Smaato's SDK: each load is answered at once with a banner received without error.
package com.smaato.soma;

public class NativeAd implements AdDownloaderInterface {
    private AdListenerInterface listener;

    public NativeAd(long publisherId, long adSpaceId) {
    }

    public void addAdListener(AdListenerInterface listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onReceiveAd(this, new ReceivedBannerInterface() {
            @Override
            public ErrorCode getErrorCode() {
                return ErrorCode.NO_ERROR;
            }

            @Override
            public String getErrorMessage() {
                return "";
            }
        });
    }
}
