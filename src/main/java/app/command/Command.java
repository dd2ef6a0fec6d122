/*
 * Defines a command that acts when dispatch() is called, and a factory that builds one from an
 * IconProvider callback and a Coil ImageResult. The default factory creates ProxyCommand
 * instances.
 */
package app.command;

import coil.request.ImageResult;

public interface Command {

    public static interface Factory {

        public static final class Holder {
            static final Holder instance = new Holder();

            private Holder() {}
        }

        static final Holder holder = Holder.instance;
        static final Factory defaultFactory = new ProxyCommand.DefaultFactory();

        Command create(IconProvider loadCallback, ImageResult item);
    }

    void dispatch();

}
