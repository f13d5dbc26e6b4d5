// Stand-in for the live-video SDK (com.bribetix): the engine's answer to a request.
package com.bribetix.library;

public class JNIResponse {

    public enum Result {
        SUCCESS(0), TIMED_OUT(1), FAILED(2);

        private final int code;

        Result(int code) {
            this.code = code;
        }

        public int value() {
            return code;
        }

        /**
         * The result for the engine's error code; a code it does not know is a failure.
         */
        public static Result fromInt(int code) {
            for (Result r : values()) {
                if (r.code == code) {
                    return r;
                }
            }
            return FAILED;
        }
    }

    private final Result result;
    /**
     * What the answer carries (a Conference for a room entry); null when the request timed out.
     */
    public Object resObj;
    /**
     * The object the caller gave with its request (HandlerWrap's object).
     */
    public Object callerObject;

    public JNIResponse(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }
}
