// Stand-in for Play Billing's BillingResult (its response code).
package com.android.billingclient.api;

public class BillingResult {
    public int responseCode;
}
