// Stand-in for Smaato's SDK.
package com.smaato.soma;

public enum ErrorCode {
    NO_ERROR, NO_AD_AVAILABLE
}
