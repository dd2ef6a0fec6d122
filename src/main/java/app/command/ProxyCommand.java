/*
 * Adapts a Coil ImageResult to an IconProvider callback. The factory wraps the pair in a
 * ProxyCommand, and dispatch() later forwards a success's drawable to onLoadStarted or an error's
 * drawable to onLoadFailed. Nothing is called on the target until dispatch() runs.
 */
package app.command;

import coil.request.ImageResult;
import coil.request.SuccessResult;
import coil.request.ErrorResult;

public final class ProxyCommand implements Command {

    public static final class DefaultFactory implements Factory {

        @Override
        public Command create(IconProvider loadCallback, ImageResult item) {
            return new ProxyCommand(loadCallback, item);
        }

        @Override
        public boolean equals(Object other) {
            // All DefaultFactory instances are equal and share one class-based hash, so in
            // hash-based collections they act as a single key.
            return other instanceof DefaultFactory;
        }

        @Override
        public int hashCode() {
            return DefaultFactory.class.hashCode();
        }
    }

    private final IconProvider target;
    private final ImageResult item;


    /**
     * An item matching both checks takes the SuccessResult branch. Any other item type is ignored.
     */
    @Override
    public void dispatch() {
        ImageResult item = this.item;
        if (item instanceof SuccessResult) {
            target.onLoadStarted(((SuccessResult) item).getDrawable());
        } else if (item instanceof ErrorResult) {
            target.onLoadFailed(item.getDrawable());
        }
    }

    public ProxyCommand(IconProvider target, ImageResult item) {
        this.target = target;
        this.item = item;
    }


}
