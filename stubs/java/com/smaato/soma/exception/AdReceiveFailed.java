// Stand-in for Smaato's SDK.
package com.smaato.soma.exception;

public class AdReceiveFailed extends RuntimeException {
}
