// Stands in for the Baidu location SDK's LocationClientOption.LocationMode (obfuscated o_2; the SDK is not served).
package com.baidu.location;

public enum o_2 {
    Hight_Accuracy
}
