package ludo.modell;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Controller for Ludo-spillet: holder spillerne, brikkene og rutene,
 * og følger reglene for terningkast og flytt.
 * Brikkens posisjon på sin vei: -1 i gården, 0-51 fellesløypa fra startruta,
 * 52-56 hjemmekolonnen og 57 målet.
 */
public class Ludo {
    private static final int MÅL = 57;

    private final Spiller[] spillere;
    private final Brikke[] brikker;
    private final Rute[] ruter = new Rute[92];
    private int tur = 0;
    private int terningVerdi;
    Random random = new Random();

    public Ludo(String[] navn, int[] type) {
        for (int i = 0; i < ruter.length; i++)
            ruter[i] = new Rute(i);
        spillere = new Spiller[navn.length];
        for (int i = 0; i < spillere.length; i++)
            spillere[i] = new Spiller(navn[i], type[i], i + 1);
        // Brikke i står i gårdsrute 72 + i til den kommer ut.
        brikker = new Brikke[4 * spillere.length];
        for (int i = 0; i < brikker.length; i++)
            brikker[i] = new Brikke(i / 4 + 1, ruter[72 + i]);
    }

    public Spiller getSpiller(int i) {
        return spillere[i];
    }

    public Spiller[] getSpillere() {
        return spillere;
    }

    /** Et Flyttbart for hver brikke, med ruta den står på. */
    public Flyttbart[] getBrett() {
        Flyttbart[] oppsett = new Flyttbart[brikker.length];
        for (int i = 0; i < brikker.length; i++)
            oppsett[i] = new Flyttbart(brikker[i], brikker[i].getRute());
        return oppsett;
    }

    /** Spilleren som har tur triller, og får vite hvilke brikker som kan flyttes. */
    public Respons trillTerning() {
        terningVerdi = random.nextInt(6) + 1;
        List<Flyttbart> flytt = new ArrayList<>();
        for (int i = 4 * tur; i < 4 * tur + 4 && !isAlleVunnet(); i++) {
            int fra = posisjon(brikker[i]);
            int til = fra < 0 ? 0 : fra + terningVerdi;
            // Ut av gården bare på seks, og akkurat inn i mål.
            if ((fra >= 0 || terningVerdi == 6) && til <= MÅL)
                flytt.add(new Flyttbart(brikker[i], rute(brikker[i].getFarge(), til)));
        }
        if (flytt.isEmpty()) {
            nesteSpiller();
            return new Respons(terningVerdi, null, spillere[tur], 0, null);
        }
        return new Respons(terningVerdi, flytt.toArray(new Flyttbart[0]), spillere[tur], 1, null);
    }

    /**
     * Flytter brikken, og sender andre spilleres brikker på ruta hjem til gården
     * (andre farger kan bare stå der om ruta er på fellesløypa).
     */
    public Respons flyttBrikke(Flyttbart flytt) {
        List<Flyttbart> endringer = new ArrayList<>();
        endringer.add(flytt);
        for (int i = 0; i < brikker.length; i++) {
            if (slårUt(flytt, brikker[i]))
                endringer.add(new Flyttbart(brikker[i], ruter[72 + i]));
        }
        for (Flyttbart endring : endringer)
            endring.getBrikke().setRute(endring.getRute());

        Spiller vunnet = iMål(tur) ? spillere[tur] : null;
        if (terningVerdi != 6 || vunnet != null)
            nesteSpiller();
        return new Respons(terningVerdi, endringer.toArray(new Flyttbart[0]), spillere[tur], 0, vunnet);
    }

    /** Slår ut en annens brikke, ellers kommer ut av gården, ellers brikken som har kommet lengst. */
    public Flyttbart getBesteFlytt(Flyttbart[] flytt) {
        Flyttbart beste = flytt[0];
        for (Flyttbart f : flytt) {
            if (verdi(f) > verdi(beste))
                beste = f;
        }
        return beste;
    }

    /** Spillet er slutt når høyst én spiller har brikker utenfor mål. */
    public boolean isAlleVunnet() {
        int igjen = 0;
        for (int i = 0; i < spillere.length; i++) {
            if (!iMål(i))
                igjen++;
        }
        return igjen <= 1;
    }

    private int verdi(Flyttbart flytt) {
        for (Brikke brikke : brikker) {
            if (slårUt(flytt, brikke))
                return 200;
        }
        int fra = posisjon(flytt.getBrikke());
        return fra < 0 ? 100 : fra;
    }

    private boolean slårUt(Flyttbart flytt, Brikke brikke) {
        return brikke.getRute().getNummer() == flytt.getRute().getNummer()
                && brikke.getFarge() != flytt.getBrikke().getFarge();
    }

    /** Turen går videre til neste spiller som ikke har kommet i mål. */
    private void nesteSpiller() {
        for (int i = 1; i <= spillere.length; i++) {
            if (!iMål((tur + i) % spillere.length)) {
                tur = (tur + i) % spillere.length;
                return;
            }
        }
    }

    private boolean iMål(int spiller) {
        for (int i = 4 * spiller; i < 4 * spiller + 4; i++) {
            if (posisjon(brikker[i]) != MÅL)
                return false;
        }
        return true;
    }

    private int posisjon(Brikke brikke) {
        int nummer = brikke.getRute().getNummer();
        int f = brikke.getFarge() - 1;
        if (nummer < 52)
            return (nummer - 13 * f + 52) % 52;
        if (nummer < 72)
            return 52 + (nummer - 52) % 5;
        return nummer < 88 ? -1 : MÅL;
    }

    private Rute rute(int farge, int posisjon) {
        int f = farge - 1;
        if (posisjon < 52)
            return ruter[(13 * f + posisjon) % 52];
        return posisjon < MÅL ? ruter[5 * f + posisjon] : ruter[88 + f];
    }
}
