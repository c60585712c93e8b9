package ludo.modell;

/**
 * En brikke i spillerens farge, og ruta den står på.
 */
public class Brikke {
    private final int farge;
    private Rute rute;

    Brikke(int farge, Rute rute) {
        this.farge = farge;
        this.rute = rute;
    }

    public Rute getRute() {
        return rute;
    }

    void setRute(Rute rute) {
        this.rute = rute;
    }

    /** Fargekode: 1 = rød, 2 = gul, 3 = grønn, 4 = blå */
    public int getFarge() {
        return farge;
    }
}
