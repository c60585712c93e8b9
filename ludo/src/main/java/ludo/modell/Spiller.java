package ludo.modell;

/**
 * En spiller. Spillertype: 0 = menneske, 1 = computer.
 * Fargekode: 1 = rød, 2 = gul, 3 = grønn, 4 = blå
 */
public class Spiller {
    private final String navn;
    private final int type;
    private final int farge;

    Spiller(String navn, int type, int farge) {
        this.navn = navn;
        this.type = type;
        this.farge = farge;
    }

    public String getNavn() {
        return navn;
    }

    public int getType() {
        return type;
    }

    public int getFarge() {
        return farge;
    }
}
