// Stand-in for the ad SDK (an ad service): an ad that could not be loaded.
package com.xiaomi.ad.common.pojo;

public class AdError {
}
