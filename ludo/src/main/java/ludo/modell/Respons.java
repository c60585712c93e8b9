package ludo.modell;

/**
 * Svaret fra modellen på et terningkast eller et flytt.
 */
public class Respons {
    private final int terningVerdi;
    private final Flyttbart[] flyttbart;
    private final Spiller spillersTur;
    private final int nesteHandling;
    private final Spiller vunnet;

    Respons(int terningVerdi, Flyttbart[] flyttbart, Spiller spillersTur, int nesteHandling, Spiller vunnet) {
        this.terningVerdi = terningVerdi;
        this.flyttbart = flyttbart;
        this.spillersTur = spillersTur;
        this.nesteHandling = nesteHandling;
        this.vunnet = vunnet;
    }

    public int getTerningVerdi() {
        return terningVerdi;
    }

    /** Lovlige flytt etter et kast (null om ingen), eller brikkene som ble flyttet. */
    public Flyttbart[] getFlyttbart() {
        return flyttbart;
    }

    /** Spilleren som skal handle nå. */
    public Spiller getSpillersTur() {
        return spillersTur;
    }

    /** Neste handling: 0 = trill terning, 1 = flytt brikke */
    public int getNesteHandling() {
        return nesteHandling;
    }

    /** Spilleren som nettopp kom i mål, ellers null. */
    public Spiller getVunnet() {
        return vunnet;
    }
}
