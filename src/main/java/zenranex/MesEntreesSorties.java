/*
 * Loads and saves the editor's documents and the side files that travel with them. Opening goes
 * through traiteMesFichiersEnCharge, which picks a start folder, shows a chooser through
 * chargeUnFichierJoc and hands the file to chargeCeFichier; that method derives the document names
 * kept on the shared PretexFrame, converts .tex input through Cadre first, and reads the text with
 * ouvreCeDocumentMoc. Saving goes through sauveCeDocument, which falls back to
 * traiteMesFichiersEnSauve to get a .joc name and then writes through CopieEtSauve. With the
 * removable flag, configuration, dictionary and figure files are copied between the save path and
 * the working folders by copyUnFichier. The other methods flatten lines and paragraphs into
 * prefixed sequences and convert ints to and from four little-endian bytes.
 */
package zenranex;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import texToJoc.Cadre;

/**
 * Gestion des fichiers d'entree sortie
 */
public class MesEntreesSorties {

    /**
     * Shared frame through which every method reaches the document, the menus, the status bar and
     * the save path; it is set once by the constructor.
     */
    PretexFrame monFrame;
    /**
     * Holds the chooser built by the most recent open or save dialog; each dialog replaces it.
     */
    JFileChooser chooser;
    FileFilter ft;
    /**
     * Absolute path of the current document. A null value sends the open methods to the file
     * chooser and the save methods to the save dialog.
     */
    public String leNomDuDocument;
    /**
     * Folder of the current document, derived from leNomDuDocument after each load or save. When
     * it is null, traiteMesFichiersEnCharge fills it with the frame's current path and
     * traiteMesFichiersEnSauve falls back to the process working folder.
     */
    String leRepertoire;

    /**
     * Set to true when sauveCeDocument has to ask for a new .joc name, and reset by
     * rechargerLesItems.
     */
    boolean nouvDoc = false;
    /**
     * Header buffer of 256 bytes filled by ouvreCeDocumentJoc; fixed offsets in it hold the
     * version, the total count, the TeX option, counters and the language name.
     */
    byte[] EN_TETE;

    String leDocumentConstruit;
    /**
     * Path without extension of the .joc file built by Cadre from a .tex file; chargeCeFichier
     * adds ".joc" to it.
     */
    String leNomDuDocumentConstruit;

    BoutonJp2 lesTemps;

    public MesEntreesSorties(PretexFrame leCadre) {
        monFrame = leCadre;
    }

    /**
     * Flattens one line into a string: a four-character prefix made of two zero characters, the
     * line's contexte and its baseDeLaLigneCourante, followed by each chunk's own toString in list
     * order.
     */
    String toString(Ligne laLigne) {
        int taille = laLigne.ligneDoc.size();
        char[] parametres = new char[4];
        parametres[0] = 0;
        parametres[1] = 0;
        // The cast to short keeps only the low 16 bits, so one prefix character holds the value
        // without any separator.
        parametres[2] = (char) ((short) laLigne.contexte);
        parametres[3] = (char) ((short) laLigne.baseDeLaLigneCourante);
        String laString = new String(parametres);
        for (int k = 0; k < taille; k++) {
            AChaine maCh = (AChaine) laLigne.ligneDoc.get(k);
            laString += maCh.toString();
        }
        return laString;
    }

    /**
     * Flattens a paragraph rebuilt by faitUneLigneOrigine into a string: a six-character prefix
     * (three zeros, the marker 'F', then yDuPointHaut split into a high and a low part) followed
     * by each chunk's toString.
     */
    String toString(NouvPara leParagraphe) {
        ArrayList laLigneOrigine = leParagraphe.faitUneLigneOrigine();
        int taille = laLigneOrigine.size();
        char[] parametres = new char[6];
        parametres[0] = 0;
        parametres[1] = 0;
        parametres[2] = 0;
        parametres[3] = 'F';
        // The split keeps the vertical position in two slots: for yDuPointHaut = 600, 600 >> 8
        // gives 2 and 600 % 256 gives 88, and 2 * 256 + 88 rebuilds 600.
        parametres[4] = (char) ((short) (leParagraphe.yDuPointHaut >> 8));
        parametres[5] = (char) ((short) (leParagraphe.yDuPointHaut % 256));
        String laString = new String(parametres);
        for (int k = 0; k < taille; k++) {
            AChaine maCh = (AChaine) laLigneOrigine.get(k);
            laString += maCh.toString();
        }
        return laString;
    }

    /**
     * Size of the byte form built by toByte: six header bytes, then for each chunk nine fixed
     * bytes plus one per character of maChaine. For two chunks with strings of length 3 and 0 it
     * gives 6 + (9 + 3) + (9 + 0) = 27.
     */
    int donneNombreDeBytes(NouvPara leParagraphe) {
        // The paragraph is rebuilt by faitUneLigneOrigine on each call, so this count and toByte
        // read the same chunks only if the paragraph does not change between the two calls.
        ArrayList laLigneOrigine = leParagraphe.faitUneLigneOrigine();
        int tailleDuPar = laLigneOrigine.size();
        int tailleEnBytes = 0;
        tailleEnBytes += 6; // 0, 0, 0, 'F', deux octets pour yDuPointHaut
        for (int k = 0; k < tailleDuPar; k++) {
            AChaine laChaine = (AChaine) laLigneOrigine.get(k);
            tailleEnBytes += 9; // 0, le charactere et les 7 attributs
            tailleEnBytes += laChaine.maChaine.length();
        }
        return tailleEnBytes;
    }

    /**
     * Same count as donneNombreDeBytes, with one short per slot, used by toShort to size its
     * array; an empty paragraph gives 6.
     */
    int donneNombreDeShorts(NouvPara leParagraphe) {
        ArrayList laLigneOrigine = leParagraphe.faitUneLigneOrigine();
        int tailleDuPar = laLigneOrigine.size();
        int tailleEnShorts = 0;
        tailleEnShorts += 6; // 0, 0, 0, 'F', deux valeurs pour yDuPointHaut
        for (int k = 0; k < tailleDuPar; k++) {
            AChaine laChaine = (AChaine) laLigneOrigine.get(k);
            tailleEnShorts += 9; // 0, le charactere et les 7 attributs
            tailleEnShorts += laChaine.maChaine.length();
        }
        return tailleEnShorts;
    }

    /**
     * Encodes a paragraph into a byte array sized by donneNombreDeBytes: the six-byte header, then
     * for each chunk a zero, its character and seven attribute bytes (genre, police, attribut,
     * contexte, couleur, taillePol, type), with position moving past the chunk's string slots.
     */
    byte[] toByte(NouvPara leParagraphe) {
        ArrayList laLigneOrigine = leParagraphe.faitUneLigneOrigine();
        int tailleDuPar = laLigneOrigine.size();
        int tailleEnBytes = donneNombreDeBytes(leParagraphe);
        byte[] leParagrapheEnBytes = new byte[tailleEnBytes];
        leParagrapheEnBytes[0] = 0;
        leParagrapheEnBytes[1] = 0;
        leParagrapheEnBytes[2] = 0;
        leParagrapheEnBytes[3] = 'F';
        // Each part is cast to byte, so only its low eight bits are kept.
        leParagrapheEnBytes[4] = (byte) ((short) (leParagraphe.yDuPointHaut >> 8));
        leParagrapheEnBytes[5] = (byte) ((short) (leParagraphe.yDuPointHaut % 256));
        int position = 6;
        for (int k = 0; k < tailleDuPar; k++) {
            AChaine laChaine = (AChaine) laLigneOrigine.get(k);
            int tailleChaine = laChaine.maChaine.length();
            // A chunk whose character is zero gets a space written back into the chunk itself,
            // which also changes the paragraph's data, not just the output.
            if ((byte) laChaine.charactere == 0) {
                laChaine.charactere = ' ';
            }
            leParagrapheEnBytes[position] = 0;
            leParagrapheEnBytes[position + 1] = (byte) laChaine.charactere;
            leParagrapheEnBytes[position + 2] = laChaine.genre;
            leParagrapheEnBytes[position + 3] = laChaine.police;
            leParagrapheEnBytes[position + 4] = laChaine.attribut;
            leParagrapheEnBytes[position + 5] = laChaine.contexte;
            leParagrapheEnBytes[position + 6] = laChaine.couleur;
            leParagrapheEnBytes[position + 7] = laChaine.taillePol;
            leParagrapheEnBytes[position + 8] = laChaine.type;
            position += 9;
            for (int l = 0; l < tailleChaine; l++) {
                position++;
            }
        }
        return leParagrapheEnBytes;
    }

    /**
     * Short version of toByte that uses the same layout and also writes each character of maChaine
     * after the nine fixed slots, so the array size matches donneNombreDeShorts exactly.
     */
    short[] toShort(NouvPara leParagraphe) {
        ArrayList laLigneOrigine = leParagraphe.faitUneLigneOrigine();
        int tailleDuPar = laLigneOrigine.size();
        int tailleEnShorts = donneNombreDeShorts(leParagraphe);
        short[] leParagrapheEnshorts = new short[tailleEnShorts];
        leParagrapheEnshorts[0] = 0;
        leParagrapheEnshorts[1] = 0;
        leParagrapheEnshorts[2] = 0;
        leParagrapheEnshorts[3] = 'F';
        leParagrapheEnshorts[4] = (short) (leParagraphe.yDuPointHaut >> 8);
        leParagrapheEnshorts[5] = (short) (leParagraphe.yDuPointHaut % 256);
        int position = 6;
        for (int k = 0; k < tailleDuPar; k++) {
            AChaine laChaine = (AChaine) laLigneOrigine.get(k);
            int tailleChaine = laChaine.maChaine.length();
            // Same rule as toByte: a zero character becomes a space inside the chunk itself.
            if ((short) laChaine.charactere == 0) {
                laChaine.charactere = ' ';
            }
            leParagrapheEnshorts[position] = 0;
            leParagrapheEnshorts[position + 1] = (short) laChaine.charactere;
            leParagrapheEnshorts[position + 2] = (short) laChaine.genre;
            leParagrapheEnshorts[position + 3] = (short) laChaine.police;
            leParagrapheEnshorts[position + 4] = (short) laChaine.attribut;
            leParagrapheEnshorts[position + 5] = (short) laChaine.contexte;
            leParagrapheEnshorts[position + 6] = (short) laChaine.couleur;
            leParagrapheEnshorts[position + 7] = (short) laChaine.taillePol;
            leParagrapheEnshorts[position + 8] = (short) laChaine.type;
            position += 9;
            // Writes the chunk's text one char per short right after its attributes; position ends
            // at the start of the next chunk.
            for (int l = 0; l < tailleChaine; l++) {
                leParagrapheEnshorts[position] = (short) laChaine.maChaine.charAt(l);
                position++;
            }
        }
        return leParagrapheEnshorts;
    }

    /**
     * Sums donneNombreDeBytes over every paragraph of the document in order; a document with no
     * paragraphs gives 0.
     */
    int donneNombreDeBytes(Document monDocument) {
        int nombreDeBytes = 0;
        int nombrePars = monDocument.mesParagraphes.size();
        for (int k = 0; k < nombrePars; k++) {
            NouvPara leParagraphe = monDocument.mesParagraphes.get(k);
            nombreDeBytes += donneNombreDeBytes(leParagraphe);
        }
        return nombreDeBytes;
    }

    /**
     * Gives the same total as donneNombreDeBytes(Document), computed inline: six per paragraph
     * plus nine and the string length per chunk.
     */
    int donneNombreDeChars(Document monDocument) {
        int nombreDeChars = 0;
        int nombrePars = monDocument.mesParagraphes.size();
        for (int k = 0; k < nombrePars; k++) {
            nombreDeChars += 6; // 0, 0, 0, 'F', deux octets pour yDuPointHaut
            NouvPara leParagraphe = monDocument.mesParagraphes.get(k);
            ArrayList laLigneOrigine = leParagraphe.faitUneLigneOrigine();
            int nombreChaines = laLigneOrigine.size();
            for (int m = 0; m < nombreChaines; m++) {
                nombreDeChars += 9;  // 0, le charactere et les 7 attributs
                AChaine laChaine = (AChaine) laLigneOrigine.get(m);
                nombreDeChars += laChaine.maChaine.length();
            }
        }
        return nombreDeChars;
    }

    /**
     * Splits an int into four chars, least significant byte first, each char holding a value from
     * 0 to 255. For 300 (0x12C) it gives {44, 1, 0, 0}; for 200 the low byte reads as -56 as a
     * signed byte, and adding 256 brings it back to 200.
     */
    char[] intVersChars(int entier) {
        int test = entier;
        char[] lesChars = new char[4]; // mots de 4 bytes
        if ((byte) test < 0) {
            lesChars[0] = (char) ((byte) test + 256);
        } else {
            lesChars[0] = (char) ((byte) test);
        }
        // The signed shift brings the next byte into the low eight bits; for a negative int the
        // top byte is read the same way after the shifts.
        test >>= 8;
        if ((byte) test < 0) {
            lesChars[1] = (char) ((byte) test + 256);
        } else {
            lesChars[1] = (char) ((byte) test);
        }
        test >>= 8;
        if ((byte) test < 0) {
            lesChars[2] = (char) ((byte) test + 256);
        } else {
            lesChars[2] = (char) ((byte) test);
        }
        test >>= 8;
        if ((byte) test < 0) {
            lesChars[3] = (char) ((byte) test + 256);
        } else {
            lesChars[3] = (char) ((byte) test);
        }
        return lesChars;
    }

    /**
     * Reverses intVersChars: chars are combined least significant first, so {44, 1, 0, 0} gives 1
     * << 8 | 44 = 300. Each char must be at most 255, otherwise its bits spill into the next byte.
     */
    int charsVersInt(char[] lesChars) {
        int entier;
        entier = (int) (lesChars[3]) << 24 | (int) (lesChars[2]) << 16 | (int) (lesChars[1]) << 8 |
                (int) (lesChars[0]);
        return entier;
    }

    /**
     * Splits an int into four bytes, least significant first, for a little-endian header; the cast
     * to byte keeps the low eight bits of each shifted value.
     */
    byte[] intVersBytes(int entier) {
        int test = entier;
        byte[] lesBytes = new byte[4]; // mots de 4 bytes
        if ((byte) test < 0) {
            lesBytes[0] = (byte) (test + 256);
        } else {
            lesBytes[0] = (byte) (test);
        }
        test >>= 8;
        if ((byte) test < 0) {
            lesBytes[1] = (byte) (test + 256);
        } else {
            lesBytes[1] = (byte) (test);
        }
        test >>= 8;
        if ((byte) test < 0) {
            lesBytes[2] = (byte) (test + 256);
        } else {
            lesBytes[2] = (byte) (test);
        }
        test >>= 8;
        if ((byte) test < 0) {
            lesBytes[3] = (byte) (test + 256);
        } else {
            lesBytes[3] = (byte) (test);
        }
        return lesBytes;
    }

    /**
     * Rebuilds a little-endian int from four signed bytes, adding 256 to negative ones so each
     * counts from 0 to 255. For {-56, 1, 0, 0}, octet0 becomes 200 and octet1 1, giving 256 + 200
     * = 456.
     */
    int bytesVersInt(byte[] lesBytes) {
        int entier;
        int octet0, octet1, octet2, octet3;
        if (lesBytes[0] < 0) {
            octet0 = lesBytes[0] + 256;
        } else {
            octet0 = lesBytes[0];
        }
        if (lesBytes[1] < 0) {
            octet1 = lesBytes[1] + 256;
        } else {
            octet1 = lesBytes[1];
        }
        if (lesBytes[2] < 0) {
            octet2 = lesBytes[2] + 256;
        } else {
            octet2 = lesBytes[2];
        }
        if (lesBytes[3] < 0) {
            octet3 = lesBytes[3] + 256;
        } else {
            octet3 = lesBytes[3];
        }
        // A top byte of 128 or more makes the result negative, which is how intVersBytes stores
        // negative ints.
        entier = octet3 << 24 | octet2 << 16 | octet1 << 8 | octet0;
        return entier;
    }

    /**
     * Saves the current document to cheminDoc. Without a .joc or .JOC name it marks a new document
     * and moves to the save dialog, which sets a .joc name and calls back here, so the recursion
     * stops after one level. It returns false only when the path is null or empty.
     */
    boolean sauveCeDocument(String cheminDoc, boolean removable) {
        // The name test is true when the name is null or ends with neither ".joc" nor ".JOC"; the
        // non-short-circuit & still needs both endsWith calls, which the null check placed first
        // keeps away from a null name.
        if ((leNomDuDocument == null) || !leNomDuDocument.endsWith(".joc") & !leNomDuDocument.endsWith(".JOC")) {
            nouvDoc = true;
            return traiteMesFichiersEnSauve(false);
        } else {
            if ((cheminDoc != null) && !cheminDoc.equals("")) {
                File fichierDestination = new File(cheminDoc);
                // The overwrite question is asked only for a removable save whose target already
                // exists.
                if (removable & fichierDestination.exists()) {
                    // Answer 1 first writes the key, configuration and figure files to the
                    // removable save path and then goes on to save the document; answer 2 only
                    // updates the title and reports success without writing; any other answer
                    // falls through to the save.
                    switch (monFrame.afficheMessage("copy a file", monFrame.resTips.getString("TheFile") + cheminDoc
                            + "\"" + monFrame.resTips.getString("alreadyExists"), 2)) {
                        case 1:
                            monFrame.monMenuFichiers.saveClefsCaracDicRemovable();
                            monFrame.monMenuFichiers.saveCfgRemovable();
                            monFrame.monMenuFichiers.saveFigRemovable();
                            break;
                        case 2:
                            monFrame.metLeTitre();
                            return true;
                    }
                }
                CopieEtSauve maCopieEtSauve = new CopieEtSauve(monFrame.maGestion);
                // Both dictionaries are written before the document so that they and the document
                // are on disk together.
                monFrame.maGestion.maMagie.sauveLeDico();
                monFrame.maGestion.monPane.sauveLeDicoNrc();
                maCopieEtSauve.sauveDocumentEnString(cheminDoc);
                // The dirty flag is cleared only after sauveDocumentEnString has run, and the
                // title is then redrawn to show the saved state.
                monFrame.maGestion.monDocument.isDirty = false;
                monFrame.metLeTitre();
                return true;
            }
            return false;
        }
    }

    /**
     * Writes a backup copy next to the document, for example "/d/essai" becomes
     * "/d/essai_save.joc". It returns false and writes nothing unless the current name ends with
     * lowercase ".joc".
     */
    boolean sauveGardeCeDocument() {
        CopieEtSauve maCopieEtSauve = new CopieEtSauve(monFrame.maGestion);
        if ((leNomDuDocument == null) || !leNomDuDocument.endsWith(".joc")) {
            return false;
        }
        String leNomSauveDuDocument = monFrame.nomDuDocumentAbsolu + "_save.joc";
        maCopieEtSauve.sauveDocumentEnString(leNomSauveDuDocument);
        return true;
    }

    /**
     * Opens a document stored in the byte format. It reads the 256-byte header to restore the
     * version, TeX option, counters, font flag and language, switches dictionaries to that
     * language, then reads the whole file and gives all of its bytes, header included, to
     * ChargeNouveauDocumentBytes. Without a current name it opens the chooser instead.
     */
    void ouvreCeDocumentJoc() {
        int nombreTotalDeCars;
        byte[] ensembleDeBytes;
        byte[] lesBytes = new byte[4];
        monFrame.convertBib = false;
        if (leNomDuDocument != null) {
            // The buffer is created before the read, so when the file cannot be opened it stays
            // all zeros and the count test below stops the load.
            EN_TETE = new byte[256];
            try {
                FileInputStream fis = new FileInputStream(leNomDuDocument);
                BufferedInputStream bis = new BufferedInputStream(fis);
                bis.read(EN_TETE);
                bis.close();
            } catch (Exception ex) {
                monFrame.afficheMessage("Class EntreeSortie", "\"" + leNomDuDocument + "\""
                        + monFrame.resTips.getString("cannotBeOpened"), 1);
            }
            // Header byte 1 holds the version.
            monFrame.maGestion.monDocument.versionPreTeXJava = EN_TETE[1];
            lesBytes[0] = EN_TETE[6];
            lesBytes[1] = EN_TETE[7];
            lesBytes[2] = EN_TETE[8];
            lesBytes[3] = EN_TETE[9];
            // Bytes 6 to 9 hold a little-endian total; zero means an empty document and the load
            // stops after a message.
            nombreTotalDeCars = bytesVersInt(lesBytes);
            if (nombreTotalDeCars == 0) {
                monFrame.afficheMessage("Class EntreeSortie", "\"" + leNomDuDocument + "\""
                        + monFrame.resTips.getString("isVoid"), 1);
                return;
            }
            nombreTotalDeCars = 1000;
            ensembleDeBytes = new byte[nombreTotalDeCars];
            try {
                FileInputStream fiss = new FileInputStream(leNomDuDocument);
                // available() on a freshly opened FileInputStream gives the bytes left in the
                // file, used here as the whole file size so that one read fills the buffer.
                nombreTotalDeCars = fiss.available();
                ensembleDeBytes = new byte[nombreTotalDeCars];
                BufferedInputStream biss = new BufferedInputStream(fiss, nombreTotalDeCars);
                biss.read(ensembleDeBytes);
                biss.close();
            } catch (Exception exx) {
                monFrame.afficheMessage("Class EntreeSortie", "\"" + leNomDuDocument + " \""
                        + monFrame.resTips.getString("cannotBeSaved"), 1);
                System.out.println(exx);
            }
            // Header offsets 10, 11, 12 and 30 hold the TeX option and the reference, bibliography
            // and figure counters; byte 21 is a flag, where any nonzero value means the TeX fonts
            // are already prepared.
            monFrame.optionTex = EN_TETE[10];
            monFrame.CompteurRef = EN_TETE[11];
            monFrame.CompteurBib = EN_TETE[12];
            monFrame.CompteurFig = EN_TETE[30];
            monFrame.policeTexDejaFaite = (EN_TETE[21] != (byte) 0);
            monFrame.languageCourant = "";
            // The language name is read from bytes 15 onward, one char per byte, stopping at a
            // zero byte or after ten characters; negative bytes get 256 added so that accented
            // characters keep their 128 to 255 code.
            for (int n = 0; ((EN_TETE[15 + n] != (byte) 0) && (n < 10)); n++) {
                if (EN_TETE[15 + n] < 0) {
                    monFrame.languageCourant += ((char) ((int) EN_TETE[15 + n] + 256));
                } else {
                    monFrame.languageCourant += ((char) ((int) EN_TETE[15 + n]));
                }
            }
            // With no language the local dictionary is dropped; otherwise both current
            // dictionaries are saved before the language's ".dic" file replaces them and is
            // initialised.
            if (monFrame.languageCourant.equals("")) {
                monFrame.maGestion.maMagie.leDicoLocal = null;
            } else {
                monFrame.maGestion.maMagie.sauveLeDico();
                monFrame.maGestion.monPane.sauveLeDicoNrc();
                monFrame.maGestion.maMagie.leDicoLocal = monFrame.languageCourant + ".dic";
                switch (monFrame.optionTex) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                }
                monFrame.maGestion.maMagie.initialiseDico();
                monFrame.maGestion.monPane.initLaClasseNrc();
                monFrame.metStatusBarre();
            }
            System.gc();
            // The old paragraphs are cleared just before the new bytes are parsed, so a failed
            // read above still replaces the document with whatever the buffer holds.
            monFrame.maGestion.monDocument.mesParagraphes.clear();
            monFrame.maGestion.monDocument.ChargeNouveauDocumentBytes(ensembleDeBytes, nombreTotalDeCars);
        } else {
            traiteMesFichiersEnCharge(false);
        }
    }

    /**
     * Opens a document stored as text. It resets the current colours to their defaults, reads the
     * file as one string, checks the version marker, keeps any environment list found before the
     * marker and hands the rest to CopieEtSauve.ouvreStringEnDocument. Without a current name it
     * opens the chooser instead.
     */
    public void ouvreCeDocumentMoc() {
        CopieEtSauve maCopieEtSauve = new CopieEtSauve(monFrame.maGestion);
        monFrame.maGestion.couleurCourante = 40;
        monFrame.maGestion.couleurTemporaire = 40;
        monFrame.maGestion.couleurCouranteUser = 0;
        monFrame.maGestion.enCouleursUser = false;
        monFrame.convertBib = false;

        if (leNomDuDocument == null) {
            traiteMesFichiersEnCharge(false);
            return;
        }
        String laString;
        laString = monFrame.maGestion.monClip.litUneStringDuDisque(leNomDuDocument);
        if (laString == null) {
            monFrame.afficheMessage("Class EntreeSortie", "\"" + leNomDuDocument + "\""
                    + monFrame.resTips.getString("cannotBeOpened"), 1);
            return;
        }
        // "jPreTeX_Version" is searched for within the first 100 characters, or the whole document
        // when it is shorter. Without it the document cannot be opened.
        String sig = laString.substring(0, Math.min(100, laString.length()));
        int pos = sig.indexOf("jPreTeX_Version");
        if (pos < 0) {
            monFrame.afficheMessage("Class EntreeSortie", "\"" + leNomDuDocument + "\""
                    + monFrame.resTips.getString("cannotBeOpened"), 1);
            return;
        }
        // Text before the marker is a list of environments separated by semicolons; with
        // "amsthm;tikzjPreTeX_Version..." pos is 11 and the list becomes {"amsthm", "tikz"}.
        monFrame.environnementOther = sig.substring(0, pos);
        // Skips the fifteen-character marker and the two characters after it; Math.min keeps
        // substring inside the string when the file ends early.
        laString = laString.substring(Math.min(pos + 17, laString.length()));
        // When the marker starts the file the environment text is empty and avecOther keeps its
        // previous value.
        if (pos > 0) {
            monFrame.autresEnvi = monFrame.environnementOther.split(";");
            monFrame.environnementOther = "";
            monFrame.monMenuTex.avecOther = true;
        }
        maCopieEtSauve.ouvreStringEnDocument(laString);
        monFrame.maGestion.monPane.requestFocusInWindow();
        System.gc();
    }

    /**
     * Returns the removable save path, asking the user once through savePathAction when none is
     * set. It returns null after a message if the path is still null or empty.
     */
    String donneLeCheminDeSauvegarde() {
        String leChemin;
        if ((monFrame.leCheminDeSauvegarde == null) || monFrame.leCheminDeSauvegarde.equals("")) {
            monFrame.mesActions.savePathAction.actionPerformed(null);
            if ((monFrame.leCheminDeSauvegarde == null) || monFrame.leCheminDeSauvegarde.equals("")) {
                monFrame.afficheMessage("Saving Path", monFrame.resTips.getString("savingPathMess"), 1);
                leChemin = null;
            } else {
                leChemin = monFrame.leCheminDeSauvegarde;
            }
        } else {
            leChemin = monFrame.leCheminDeSauvegarde;
        }
        return leChemin;
    }

    /**
     * Same lookup as donneLeCheminDeSauvegarde, with the same prompt and the same null result when
     * no path is set.
     */
    String donneLeCheminDeSauvegardeBib() {
        String leChemin;
        if ((monFrame.leCheminDeSauvegarde == null) || monFrame.leCheminDeSauvegarde.equals("")) {
            monFrame.mesActions.savePathAction.actionPerformed(null);
            if ((monFrame.leCheminDeSauvegarde == null) || monFrame.leCheminDeSauvegarde.equals("")) {
                monFrame.afficheMessage("Saving Path", monFrame.resTips.getString("savingPathMess"), 1);
                leChemin = null;
            } else {
                leChemin = monFrame.leCheminDeSauvegarde;
            }
        } else {
            leChemin = monFrame.leCheminDeSauvegarde;
        }
        return leChemin;
    }

    /**
     * Shows an open dialog starting in leChemin, with filters for .joc and .tex and .joc selected
     * first. It returns null on cancel, the file as chosen when its name ends with ".joc" or
     * ".tex", and otherwise the same path with ".joc" appended, so "rapport" becomes
     * "rapport.joc".
     */
    File chargeUnFichierJoc(String leChemin) {
        chooser = new JFileChooser(leChemin);
        MonFiltreNom filterJoc = new MonFiltreNom(monFrame, "joc", "jPreTeX Documents");
        MonFiltreNom filterTex = new MonFiltreNom(monFrame, "tex", "TeX Documents");
        chooser.addChoosableFileFilter(filterTex);
        chooser.addChoosableFileFilter(filterJoc);
        chooser.setFileFilter(filterJoc);
        Testing jaTest3 = new Testing(monFrame);
        jaTest3.setFileChooserFont(chooser.getComponents());
        // The dirty flag is cleared before the dialog opens, so it is already false when the user
        // cancels.
        monFrame.maGestion.monDocument.isDirty = false;
        File unFichier = chooser.showOpenDialog(monFrame) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
        if (unFichier == null) {
            return null;
        }
        String leNom = unFichier.getName();
        if (leNom.endsWith(".joc") | leNom.endsWith(".tex")) {
            return unFichier;
        }
        unFichier = new File(unFichier.getAbsolutePath() + ".joc");
        return unFichier;
    }

    /**
     * Same chooser setup as chargeUnFichierJoc but with a save dialog; the selected file is
     * returned unchanged, or null on cancel, and traiteMesFichiersEnSauve adds the extension.
     */
    File sauveUnFichierMoc(String leChemin) {
        chooser = new JFileChooser(leChemin);
        MonFiltreNom filterJoc = new MonFiltreNom(monFrame, "joc", "jPreTeX Documents");
        MonFiltreNom filterTex = new MonFiltreNom(monFrame, "tex", "TeX Documents");
        chooser.addChoosableFileFilter(filterTex);
        chooser.addChoosableFileFilter(filterJoc);
        chooser.setFileFilter(filterJoc);
        Testing jaTest = new Testing(monFrame);
        jaTest.setFileChooserFont(chooser.getComponents());
        File unFichier = chooser.showSaveDialog(monFrame) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
        return unFichier;
    }

    /**
     * Reloads the settings that depend on the loaded document: resolution, colours, fonts, key
     * macros, dictionaries, save path, user characters, theorems, TeX header, buttons, preferences
     * and the voice command window. The order matters because the sizes set first are used by the
     * font loading that follows.
     */
    void rechargerLesItems(String nomCourt) {
        BoiteResol2 maBoite = new BoiteResol2(monFrame, "Change Resolution", true);
        maBoite.chargeLaConfig();
        // The font size is 16 percent of the resolution and the menu size two thirds of that, in
        // integer arithmetic: a resolution of 100 gives 16 and then 10.
        monFrame.resTaille = monFrame.resolution * 16/100;
        monFrame.resTailleMenu = monFrame.resTaille * 2 / 3;
        maBoite.dispose();
        monFrame.monMenuCouleurs.chargeLesCouleurs();
        monFrame.chargeLesPolices(true);
        if (nouvDoc) {
            nouvDoc = false;
        }
        monFrame.monMacroClavier.chargeTouchesProg();
        // In the older PreTeX mode the reload stops after the key macros, leaving dictionaries,
        // headers and buttons untouched.
        if (monFrame.maGestion.ancPretex) {
            return; // pour PreTeX
        }
        monFrame.maGestion.maMagie.initialiseDico();
        monFrame.maGestion.monPane.initLaClasseNrc();
        monFrame.monMenuFichiers.chargeLecheminDeSauve();
        // The second user character window is used when it exists; otherwise the first one must
        // exist, since it is called without a null check.
        if (monFrame.monUserMath2 != null) {
            monFrame.monUserMath2.chargeUserCars();
            monFrame.monUserMath2.chargeVocalCars();
        } else {
            monFrame.monUserMath.chargeUserCars();
            monFrame.monUserMath.chargeVocalCars();
        }
        monFrame.adapteLesTheoremes();
        // Option 0 loads the plain TeX header, options 1 and 2 the LaTeX one, option 3 both LaTeX
        // and Beamer headers and flags the Beamer document; other values load no header.
        switch (monFrame.optionTex) {
            case 0: // PlainTeX
                monFrame.monMenuTex.maBoitePlain.chargeEnTete();
                break;
            case 1:
                monFrame.monMenuTex.maBoiteLatex.chargeEnTete();
                break;
            case 2:
                monFrame.monMenuTex.maBoiteLatex.chargeEnTete();
                break;
            case 3: // Beamer
                monFrame.monMenuTex.maBoiteLatex.chargeEnTete();
                monFrame.monMenuTex.maBoiteBeamer.chargeEnTete();
                monFrame.chargeDocBeamer = true;
                break;
        }
        monFrame.metLeTitre();
        monFrame.monMenuLatex.ajusteLeHeader();
        monFrame.monMenuBeamer.ajusteLeHeader();
        // Rafraichir les Boutons
        monFrame.refaitLesBoutons();
        // recharger les preferences
        PreTeX.mesPreferences.chargePrefs();
        // Commandes Vocales
        if (monFrame.mesCommandesVox2 != null) {
            monFrame.mesCommandesVox2.dispose();
        }
        if (monFrame.enVocal) {
            monFrame.mesCommandesVox2 = new CommandesVox2(monFrame, "Commandes Vocales", false);
            monFrame.mesCommandesVox2.positionne();
            monFrame.mesCommandesVox2.setVisible(true);
        }
    }

    /**
     * Loads the chosen file and sets leNomDuDocument, leRepertoire and the frame's short and
     * absolute names. The file name must end with a four-character extension, because four
     * characters are stripped from it. For "/home/u/docs/essai.joc" the short name is "essai" and
     * the folder "/home/u/docs". It returns false for a null file, an empty name or a failed
     * removable copy.
     */
    boolean chargeCeFichier(File unFichier, boolean removable) {
        if (unFichier == null) {
            return false;
        }
        monFrame.maPenduleMontre();
        monFrame.monMenuFichiers.tempsDepart = Calendar.getInstance().getTimeInMillis();
        monFrame.resTaille = monFrame.resolution*16/100;
        monFrame.ajusteLesPolices();
        String leNomDuDocumentTemp = unFichier.getAbsolutePath();
        int tailleAbsolue = leNomDuDocumentTemp.length();
        String laChaine = unFichier.getName();
        if (laChaine.equals("")) {
            return false;
        }
        int taille = laChaine.length();
        String leRepertoireTemp = leRepertoire;
        // For a removable load the folder stays leRepertoire, and the file is first copied into it
        // after an overwrite question; answering no stops the load.
        if (!removable) {
            leRepertoireTemp = new String(leNomDuDocumentTemp.substring(0, tailleAbsolue - taille - 1));
        }
        String laChaine2 = new String(laChaine.substring(0, taille - 4));
        if (removable) {
            String test = leRepertoireTemp + monFrame.separateurFichier + laChaine;
            if (!copyUnFichier(leNomDuDocumentTemp, test, true)) {
                return false;
            }
            leNomDuDocument = test;
        } else {
            leNomDuDocument = leNomDuDocumentTemp;
        }
        tailleAbsolue = leNomDuDocument.length();
        leRepertoire = leRepertoireTemp;
        monFrame.nomDuDocument = laChaine2;
        monFrame.nomDuDocumentAbsolu = new String(leNomDuDocument.substring(0, tailleAbsolue - 4));
        monFrame.statusBar.setText(leNomDuDocument + monFrame.resMenus.getString("open"));

        // A TeX file is first converted by Cadre into a .joc file, and the editor then works on
        // that copy, whose names get the suffix "Bis".
        if (leNomDuDocument.endsWith("tex")) {
            ouvreCeDocumentTex(leNomDuDocument);
            leNomDuDocument = leNomDuDocumentConstruit + ".joc"; // on travaille sur le fichier bis
            monFrame.nomDuDocument = monFrame.nomDuDocument + "Bis";
            monFrame.nomDuDocumentAbsolu = monFrame.nomDuDocumentAbsolu + "Bis";
            monFrame.statusBar.setText(leNomDuDocument + monFrame.resMenus.getString("open"));
            ouvreCeDocumentMoc();
        } else if (monFrame.maGestion.monClip.estCeVersionDerniere(leNomDuDocument)) {
            ouvreCeDocumentMoc();
        } else {
            monFrame.afficheMessage("Class EntreeSortie", "\"" + leNomDuDocument + "\" est ancien.", 1);
            ouvreCeDocumentMoc();
        }

        // For a removable load the key, dictionary, configuration and figure files are brought
        // back from the save path after the document is open.
        if (removable) {
            chargeClefsCaracDicRemovable();
            chargeCfgRemovable();
            chargeFigRemovable();
        }
        monFrame.maPenduleCache();
        monFrame.monMenuFichiers.tempsArrivee = Calendar.getInstance().getTimeInMillis();
        monFrame.statusBar.setText("");
        // Calling the resize handler directly relays out the main window for the newly loaded
        // document.
        monFrame.fenetrePrincipale.monFrame_componentResized(null);
        return true;
    }

    /**
     * Copies the document's configuration file from the save path to the document's folder without
     * asking; Beamer documents (option 3) use ".bfg", the others ".cfg". The save path gets a
     * trailing separator added, and that change stays on the frame.
     */
    void chargeCfgRemovable() {
        String leNomCfgRemovable;
        if ((monFrame.leCheminDeSauvegarde == null) || monFrame.leCheminDeSauvegarde.equals("")) {
            return;
        }
        if (!monFrame.leCheminDeSauvegarde.endsWith(monFrame.separateurFichier)) {
            monFrame.leCheminDeSauvegarde += monFrame.separateurFichier;
        }
        if (monFrame.optionTex == 3) {
            leNomCfgRemovable = monFrame.leCheminDeSauvegarde + monFrame.nomDuDocument + ".bfg";
            copyUnFichier(leNomCfgRemovable, monFrame.nomDuDocumentAbsolu + ".bfg", false);
        } else {
            leNomCfgRemovable = monFrame.leCheminDeSauvegarde + monFrame.nomDuDocument + ".cfg";
            copyUnFichier(leNomCfgRemovable, monFrame.nomDuDocumentAbsolu + ".cfg", false);
        }
    }

    /**
     * Copies the four key and character configuration files from the "envFiles" folder under the
     * save path into the environment folder, but only if that folder exists. The language
     * dictionary copy is always attempted; copyUnFichier returns false when the source cannot be
     * read.
     */
    void chargeClefsCaracDicRemovable() {
        String leCheminArrivee, leCheminDepart;
        if ((monFrame.leCheminDeSauvegarde == null) || monFrame.leCheminDeSauvegarde.equals("")) {
            return;
        }
        leCheminArrivee = monFrame.donneLeCheminEnv();
        leCheminDepart = monFrame.leCheminDeSauvegarde + "envFiles/";
        File leDepart = new File(leCheminDepart);
        if (leDepart.exists()) {
            copyUnFichier(leCheminDepart + "keysProg.cfg", leCheminArrivee + "keysProg.cfg", false);
            copyUnFichier(leCheminDepart + "tradCars.cfg", leCheminArrivee + "tradCars.cfg", false);
            copyUnFichier(leCheminDepart + "vocalCarsFra.cfg", leCheminArrivee + "vocalCarsFra.cfg", false);
            copyUnFichier(leCheminDepart + "vocalCarsEng.cfg", leCheminArrivee + "vocalCarsEng.cfg", false);
        }
        copyUnFichier(leCheminDepart + monFrame.languageCourant + ".dic",
                leCheminArrivee + monFrame.languageCourant + ".dic", false);
    }

    // cp ou copy
    void copieSystem(String source, String destination) {
        // Builds a shell copy command, "copy" when the system name starts with "Windows" and "cp"
        // otherwise. Runtime.exec(String) splits the command at whitespace and does not wait for
        // the process, so source and destination must contain no spaces and the copy may still be
        // running when this returns.
        String laCopie;
        if (monFrame.operateurSysteme.startsWith("Windows")) {
            laCopie = "copy ";
        } else {
            laCopie = "cp ";
        }
        try {
            // Execution de la commande
            String laCommande = laCopie + source + " " + destination;
            Runtime.getRuntime().exec(laCommande);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies into the current folder every ".ggb" file in the save path whose name starts with the
     * document's short name; for "essai" both "essai_fig1.ggb" and "essai2.ggb" match. It does
     * nothing when the save path is unset or cannot be listed.
     */
    void chargeFigRemovable() {
        String leCheminCour;
        if ((monFrame.leCheminDeSauvegarde == null) || monFrame.leCheminDeSauvegarde.equals("")) {
            return;
        }
        leCheminCour = monFrame.donneLeCheminCourant();
        File monFichier = new File(monFrame.leCheminDeSauvegarde);
        File[] maListe = monFichier.listFiles();
        if (maListe == null) {
            return; // repertoire de sauvegarde absent ou illisible
        }
        for (int k = 0; k < maListe.length; k++) {
            if (maListe[k].getName().startsWith(monFrame.nomDuDocument)
                    && maListe[k].getName().endsWith(".ggb")) {
                copyUnFichier(maListe[k].getAbsolutePath(), leCheminCour + maListe[k].getName(), false);
            }
        }
    }

    /**
     * Opening entry point: the chooser starts in leRepertoire, or in the removable save path when
     * removable is true, and returns false if that path cannot be obtained. The chosen file,
     * possibly null, goes straight to chargeCeFichier, which reports the result.
     */
    boolean traiteMesFichiersEnCharge(boolean removable) {
        String leChemin;
        File unFichier;
        if (leRepertoire == null) {
            leRepertoire = monFrame.donneLeCheminCourant();
        }
        if (removable) {
            leChemin = donneLeCheminDeSauvegarde();
            if (leChemin == null) {
                return false;
            }
        } else {
            leChemin = leRepertoire;
        }
        monFrame.maGestion.monDocument.isDirty = false;
        unFichier = chargeUnFichierJoc(leChemin);
        return chargeCeFichier(unFichier, removable);
    }

    /**
     * Save-as entry point: it chooses a start folder, shows the save dialog, forces a ".joc"
     * extension, derives leRepertoire and the frame's names from the result, then calls
     * sauveCeDocument. It returns false only when no path or file is chosen; once a file is chosen
     * the result of sauveCeDocument is not passed on.
     */
    boolean traiteMesFichiersEnSauve(boolean removable) {
        String leChemin;
        File unFichier = new File(".");
        if (leRepertoire != null) {
            if (removable) {
                leChemin = donneLeCheminDeSauvegarde();
                if (leChemin == null) {
                    return false;
                }
            } else {
                leChemin = leRepertoire;
            }
            leChemin = leChemin + monFrame.separateurFichier;
        } else {
            // With no folder yet, the absolute path of "." ends in "/.", and dropping the last
            // character leaves the working folder with its trailing separator.
            leChemin = unFichier.getAbsolutePath();
            leChemin = leChemin.substring(0, leChemin.length() - 1);
        }
        if (leChemin.contains("macVocal/zenranex")) {
            leChemin = leChemin.replace("macVocal/zenranex", "Documents/jDocVocal");
        }
        String leHome = System.getProperty("user.home") + monFrame.separateurFichier;
        // Saving directly into the home folder or into the application's "jarFiles" folder is
        // redirected to its "jaPreDocs" folder; with leJaPreTeX "/opt/ja/", "/opt/ja/jarFiles/"
        // becomes "/opt/ja/jaPreDocs/".
        if( leChemin.equals(leHome)) {
            leChemin = monFrame.mesCommandes.leJaPreTeX+"jaPreDocs"+monFrame.separateurFichier;
        }
        // si les docsJoc sont dans le repertoire jarFiles on change de repertoire
        else if(  leChemin.equals(monFrame.mesCommandes.leJaPreTeX+"jarFiles"+monFrame.separateurFichier)){
            int pos = leChemin.indexOf("jarFiles");
            leChemin = leChemin.substring(0,pos);
            leChemin = leChemin+"jaPreDocs"+monFrame.separateurFichier;
        }
        unFichier = sauveUnFichierMoc(leChemin);
        if (unFichier == null) {
            return false;
        }
        String laChaine = unFichier.getName();
        leNomDuDocument = unFichier.getAbsolutePath();
        // Only the lowercase ".joc" extension counts as present here, so a name ending in ".JOC"
        // gets ".joc" appended.
        if (!laChaine.endsWith(".joc")) {
            laChaine = laChaine + ".joc";
            leNomDuDocument = leNomDuDocument + ".joc";
        }
        int tailleAbsolue = leNomDuDocument.length();
        monFrame.nomDuDocumentAbsolu = new String(leNomDuDocument.substring(0, tailleAbsolue - 4));
        int taille = laChaine.length();
        leRepertoire = new String(leNomDuDocument.substring(0, tailleAbsolue - taille - 1));
        String laChaine2 = new String(laChaine.substring(0, taille - 4));
        monFrame.nomDuDocument = laChaine2;
        monFrame.statusBar.setText(leNomDuDocument + monFrame.resMenus.getString("saved"));
        monFrame.metLeTitre();
        // The name now ends with ".joc", so sauveCeDocument takes its save branch and does not
        // open another dialog.
        sauveCeDocument(leNomDuDocument, false);
        monFrame.maPenduleCache();
        return true;
    }

    boolean ceFichierExiste(String nomFichier) {
        File fichier = new File(nomFichier);
        return fichier.exists();
    }

    /**
     * Copies a file as one block of bytes. With avecAlerte and an existing destination, answer 2
     * to the question cancels and returns false. It returns false when the source cannot be read
     * or the destination cannot be written, and true otherwise.
     */
    boolean copyUnFichier(String source, String destination, boolean avecAlerte) {
        int nombreTotalDeCars;
        byte[] ensembleDeBytes;
        if (avecAlerte) {
            if (ceFichierExiste(destination)) {
                switch (monFrame.afficheMessage(monFrame.resTips.getString("copyFile"),
                        monFrame.resTips.getString("TheFile") + destination
                        + "\""+monFrame.resTips.getString("alreadyExists"),
                        2)) {
                    case 2:
                        return false;
                }
            }
        }
        try { // on lit le fichier source dans les bytes
            FileInputStream fiss = new FileInputStream(source);
            nombreTotalDeCars = fiss.available();
            ensembleDeBytes = new byte[nombreTotalDeCars];
            // An empty source gives a size of zero, and BufferedInputStream rejects a buffer size
            // of zero or less, so the size is raised to at least 1; the same applies to the output
            // buffer.
            BufferedInputStream biss = new BufferedInputStream(fiss, Math.max(1, nombreTotalDeCars));
            // A single read is used, relying on available() giving the full size of a local file.
            biss.read(ensembleDeBytes);
            biss.close();
        } catch (java.io.IOException exx) {
            return false;
        }
        try { // on ecrit les bytes dans le fichier destination
            FileOutputStream fos = new FileOutputStream(destination);
            BufferedOutputStream bos = new BufferedOutputStream(fos, Math.max(1, nombreTotalDeCars));
            bos.write(ensembleDeBytes);
            // The buffered stream is flushed and closed before the file stream, so its buffered
            // bytes reach the file before the underlying stream closes.
            fos.flush();
            bos.flush();
            bos.close();
            fos.close();
        } catch (java.io.IOException exx) {
            System.out.println(exx);
            return false;
        }
        return true;
    }
    /**
     * Icon loaded once per instance from the resource "Images/sleep1.gif" next to MesBoutons.
     */
    ImageIcon leClebs = new ImageIcon(MesBoutons.class.getResource("Images/sleep1.gif"));

    /**
     * The text passed in is not used; each call only advances the frame's animation.
     */
    public void afficheLeTemps(String leTemps) {
        monFrame.animation();
    }
    
   /**
    * Converts a TeX file into a .joc document through Cadre, which receives the frame and the
    * path, and keeps the path it built without extension so that chargeCeFichier can add ".joc"
    * and open it.
    */
   void  ouvreCeDocumentTex(String nomDoc) {
       Cadre monCadre;
       monCadre = new Cadre();
       monCadre.leFrame = monFrame;
       monCadre.leNomDuDocument = nomDoc;
       monCadre.ouvreCeDocumentTex();  
       leNomDuDocumentConstruit = monCadre.leNomDuDocumentConstruit ;   
    }
}
