package com.dc.angry.api.service.external;

/**
 * Starts a diagnosis with no UI, choosing its kind by an int type.
 */
public interface INetworkDiagnosisService {

    void startDiagnosisNoUI(int type);
}
