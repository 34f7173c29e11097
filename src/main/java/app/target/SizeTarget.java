package app.target;

/**
 * A target with a given size, or {@link Target#SIZE_UNSET} for the resource's own size.
 */
public abstract class SizeTarget<Z> extends BaseTarget<Z> {
    private final int width;
    private final int height;

    public SizeTarget() {
        this(SIZE_UNSET, SIZE_UNSET);
    }

    public SizeTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        cb.setSize(width, height);
    }
}
