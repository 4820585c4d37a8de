// Stand-in for the Play Store review error.
package reviewcore;

public final class ReviewException extends Exception {
    public final int errorCode;
    public final int kind;

    public ReviewException(int errorCode, int kind) {
        super("Review error " + errorCode);
        this.errorCode = errorCode;
        this.kind = kind;
    }
}
