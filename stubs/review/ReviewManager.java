// Stand-in for the Play Core review manager: holds the manager that talks to the review service.
package review;

public final class ReviewManager {
    public final ReviewManagerImpl impl;

    public ReviewManager(ReviewManagerImpl impl) {
        this.impl = impl;
    }
}
