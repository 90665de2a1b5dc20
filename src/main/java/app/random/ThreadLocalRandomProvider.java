package app.random;

import java.util.Random;

import reflection.Checks;

/**
 * The cast to Random relies on the storage holding a Random.
 */
public final class ThreadLocalRandomProvider extends RandomProvider {
    private final RandomStorage implStorage = new RandomStorage();

    @Override
    public Random getRandom() {
        Object obj = this.implStorage.get();
        Checks.checkNotNull(obj, "implStorage.get()");
        return (Random) obj;
    }
}
