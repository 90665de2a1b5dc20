/*
 * Returns the Random held in implStorage, failing the not-null check if that storage yields null.
 */
package app.random;

import java.util.Random;

import reflection.Checks;

public final class ThreadLocalRandomProvider extends RandomProvider {
    private final RandomStorage implStorage = new RandomStorage();

    @Override
    public Random getRandom() {
        Object random = this.implStorage.get();
        Checks.checkNotNull(random, "implStorage.get()");
        return (Random) random;
    }
}
