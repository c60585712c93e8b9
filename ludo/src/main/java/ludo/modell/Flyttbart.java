package ludo.modell;

/**
 * En brikke og ruta den flyttes til (eller står på, i oppsettet av brettet).
 */
public class Flyttbart {
    private final Brikke brikke;
    private final Rute rute;

    Flyttbart(Brikke brikke, Rute rute) {
        this.brikke = brikke;
        this.rute = rute;
    }

    public Brikke getBrikke() {
        return brikke;
    }

    public Rute getRute() {
        return rute;
    }
}
