/*
 * Unchecked exception that carries an integer error code, optionally wrapping the underlying
 * cause.
 */
package app.camera;

public class ErrorCodeException extends RuntimeException {
    //发生的错误码
    public int code = 0;

    //发生错误时抛出类并传进去
    public ErrorCodeException(int code) {
        this.code = code;
    }

    public ErrorCodeException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }
}
