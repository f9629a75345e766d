/*
 * Stand-in for the billing library (not rebuilt here). It answers unpaid; only a test may set
 * paid.
 */
package unnamed;

public final class adx {

    public static final class Purchases {
        public boolean paid;

        public boolean a() {
            return paid;
        }
    }

    public final Purchases a = new Purchases();
}
