package ludo.modell;

import java.util.Random;

/**
 * Terning for testene: gir kastene i den rekkefølgen de er gitt.
 */
public class Terning extends Random {
    private final int[] kast;
    private int neste;

    private Terning(int[] kast) {
        this.kast = kast;
    }

    /** Lar controlleren trille disse kastene. */
    public static void sett(Ludo ludo, int... kast) {
        ludo.random = new Terning(kast);
    }

    public int nextInt(int grense) {
        // Ignores the bound and gives the next throw minus one, e.g. 5 for a six; past the end of
        // the list it throws.
        return kast[neste++] - 1;
    }
}
