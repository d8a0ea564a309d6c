package com.zaldetra.sdk.pay;

import java.util.Map;

/**
 * The answer of PayTask.payV2, read from its map: resultStatus ("9000" = paid) and result (the
 * signed result text to check on the server).
 */
public class PayResult {
    private String resultStatus;
    private String result;

    /**
     * A missing key leaves its field null. A null map throws NullPointerException.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
