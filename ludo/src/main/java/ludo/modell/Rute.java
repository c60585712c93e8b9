package ludo.modell;

/**
 * En rute på brettet. Nummeret er unikt for hele brettet:
 * 0-51 fellesløypa, 52-71 hjemmekolonnene, 72-87 gårdene og 88-91 målene.
 */
public class Rute {
    private final int nummer;

    Rute(int nummer) {
        this.nummer = nummer;
    }

    public int getNummer() {
        return nummer;
    }
}
