package com.dc.angry.abstraction.impl.pay;

/** A store purchase as the pay centre checks it: pay id, receipt (purchase data), signature, developer payload. */
public class PurchaseResult {
    private String payId;
    private String receipt;
    private String signature;
    private String developerPayload = "";

    public String getPayId() { return payId; }
    public void setPayId(String payId) { this.payId = payId; }
    public String getReceipt() { return receipt; }
    public void setReceipt(String receipt) { this.receipt = receipt; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getDeveloperPayload() { return developerPayload == null ? "" : developerPayload; }
    public void setDeveloperPayload(String developerPayload) { this.developerPayload = developerPayload; }
}
