// Stand-in for AndroidX's Consumer, the callback that takes a font result.
package callback;

public interface ResultCallback {
    void accept(Object result);
}
