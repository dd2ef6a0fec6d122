package app.command;

import app.item.Item;
import app.item.ListItem;
import app.item.SimpleItem;

/**
 * Reports an item's drawable to the IconProvider: list items as a load start, simple items as a
 * load failure.
 */
public final class ProxyCommand implements Command {

    public static final class DefaultFactory implements Factory {

        @Override
        public Command create(IconProvider loadCallback, Item item) {
            return new ProxyCommand(loadCallback, item);
        }

        /**
         * All DefaultFactory instances are equal, and hashCode agrees by using the class hash.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof DefaultFactory;
        }

        @Override
        public int hashCode() {
            return DefaultFactory.class.hashCode();
        }
    }

    private final IconProvider target;
    private final Item item;


    /**
     * An item matching both checks takes the ListItem branch. Any other item type is ignored.
     */
    @Override
    public void dispatch() {
        Item item = this.item;
        if (item instanceof ListItem) {
            target.onLoadStarted(((ListItem) item).getDrawable());
        } else if (item instanceof SimpleItem) {
            target.onLoadFailed(item.getDrawable());
        }
    }

    public ProxyCommand(IconProvider target, Item item) {
        this.target = target;
        this.item = item;
    }


}
