// Stand-in for Smaato's SDK.
package com.smaato.soma;

public interface AdDownloaderInterface {
}
