// The stand-in for the app's backend: a refused request.
package daisy.backend;

import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;

/**
 * Thrown by the backend stand-in's operations when a request is refused; the server answers it as
 * the envelope {code, msg} with no data. Codes are the app's DaisyErrorCodeEnum, or 400 for a
 * request that names something unknown or is otherwise malformed.
 */
final class Refusal extends RuntimeException {

    static final int BAD_REQUEST = 400;

    final int code;

    Refusal(DaisyErrorCodeEnum error) {
        this(error.getCode(), error.getDesc());
    }

    Refusal(int code, String msg) {
        super(msg);
        this.code = code;
    }

    static Refusal bad(String msg) {
        return new Refusal(BAD_REQUEST, msg);
    }

    /** Refuses the request as a bad one when the condition holds. */
    static void badIf(boolean condition, String msg) {
        if (condition) {
            throw bad(msg);
        }
    }
}
