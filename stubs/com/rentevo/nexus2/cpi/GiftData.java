// Stand-in for the gift service's data: no offerwall server here.
package com.rentevo.nexus2.cpi;

public class GiftData {
    public static boolean isOfferwallEnabled = false;
}
