/*
 * Represents a two-part structure whose parts lie inline in the formula's linked chain of
 * SCaractere nodes, bounded by marker nodes of types 15, 16 and 17 and separators of type 10. The
 * constructor links the empty skeleton after this node. The cursor methods step over markers and
 * separators, and the search methods find each part's end by counting nested begin and end
 * markers. toTexDuo walks both parts to build TeX text around debutDeSymbole and entreLesBornes.
 */
package zenranex;

import java.util.ArrayList;

public class LesDuos extends SCaractere {

	int numerateurMesures[];

	int denominateurMesures[];

	// Mesure du duo lui-meme.
	int avanceTotale;
	// * ascent (hauteur) totale audessus de la ligne de base.
	int ascentTotal;
	// * descent (profondeur) totale audessous de la ligne de base.
	int descentTotal;

	SCaractere numerateur;

	SCaractere denominateur;

	/**
	 * TeX text placed before the first part and between the two parts; toTexDuo appends both as
	 * they are, so they must be set before it runs.
	 */
	String debutDeSymbole;
	String entreLesBornes;

	public LesDuos(ChaineFormule laChaine) {
		maAChaine = laChaine;
		genre = 3; // C'est un duo
		police = 24;
		couleur = 42;
		taillePol = 16;

		numerateur = new SCaractere(laChaine);
		numerateur.charactere = (char) 78;
		numerateur.police = 24;
		numerateur.type = 15;
		// The lieAuSuivant calls in order give the chain this, numerator marker 15, separator 10,
		// denominator marker 16, separator 10, closing marker 17.
		lieAuSuivant(numerateur);

		SCaractere leScar = new SCaractere(laChaine);
		leScar.charactere = (char) 63;
		leScar.police = 24;
		leScar.type = 10;
		numerateur.lieAuSuivant(leScar);

		denominateur = new SCaractere(laChaine);
		denominateur.charactere = (char) 68;
		denominateur.police = 24;
		denominateur.type = 16;
		leScar.lieAuSuivant(denominateur);

		leScar = new SCaractere(laChaine);
		leScar.charactere = (char) 63;
		leScar.police = 24;
		leScar.type = 10;
		denominateur.lieAuSuivant(leScar);

		SCaractere leScarDeux = new SCaractere(laChaine);
		leScarDeux.charactere = (char) 50;
		leScarDeux.police = 24;
		leScarDeux.type = 17;
		leScar.lieAuSuivant(leScarDeux);

	}

	void dessine() {
	}

	/**
	 * Draws this node, then each part, then the rest of the chain; dessine draws nothing here.
	 */
	void affiche() {
		dessine();
		if (numerateur != null)
			numerateur.affiche();
		if (denominateur != null)
			denominateur.affiche();
		if (celuiQuiSuit != null)
			celuiQuiSuit.affiche();
	}

	/**
	 * On a separator, jumps to the node after the next marker, and when that marker is the closing
	 * one, that node is marked termine. A type 14 node yields its successor; any other node is
	 * returned unchanged.
	 */
	SCaractere traiteRC(SCaractere leScar) {
		if (leScar.type == 10) {
			switch (leScar.celuiQuiSuit.type) {
				case 15:
				case 16:
					return leScar.celuiQuiSuit.celuiQuiSuit;
				case 17:
					leScar.celuiQuiSuit.celuiQuiSuit.termine = true;
					return leScar.celuiQuiSuit.celuiQuiSuit;
			}
		}
		if (leScar.type == 14)
			return leScar.celuiQuiSuit;
		return leScar;
	}

	/**
	 * Moving left from the numerator marker leaves the duo for the node before this one; from the
	 * denominator or closing marker it goes to the position donneLeProchainRC gives for the
	 * previous part, as do the listed type codes.
	 */
	SCaractere reculeLeCurseur(SCaractere leScar) {
		switch (leScar.type) {
			case 10:
				return leScar.celuiQuiPrecede;
			case 15:
				return celuiQuiPrecede;
			case 16:
				return numerateur.donneLeProchainRC();
			case 17:
				return denominateur.donneLeProchainRC();
			case 70:
			case 82:
			case 99:
			case 102:
			case 103:
			case 106:
			case 107:
				return denominateur.donneLeProchainRC();
			default:
				return leScar.celuiQuiPrecede;
		}
	}

	/**
	 * A separator is skipped together with the marker after it; the listed type codes jump to the
	 * node right after the numerator marker.
	 */
	SCaractere avanceLeCurseur(SCaractere leScar) {
		switch (leScar.type) {
			case 10:
				return leScar.celuiQuiSuit.celuiQuiSuit;
			case 70:
			case 82:
			case 99:
			case 102:
			case 103:
			case 106:
			case 107:
				return numerateur.celuiQuiSuit;
			default:
				return leScar.celuiQuiSuit;
		}
	}

	void faitLeFil() {
	}

	int faitUnDuo(@SuppressWarnings("rawtypes") ArrayList lesCars, int k) {
		// Shared builder for duos and trios, given this object as the target.
		return faitUnMoDuTrio(lesCars, k, this);
	}

	SCaractere jeMefface() {
		return symboleMefface();
	}

	/**
	 * Example: an inner numerator start brings the count to -1, its end brings it back to 0, and
	 * this duo's own end reaches 1 and stops the walk. If the chain runs out first, the node
	 * before the last one is returned.
	 */
	SCaractere vaAlaFinDuNumerateur() {
		// On cherche la fin du numerateur en comptant les debuts et fins
		// imbriques.
		SCaractere leScar = celuiQuiSuit;// On laisse tomber l' NET.
		int nbSymboles = 0;

		while ((nbSymboles != 1) && (leScar.celuiQuiSuit != null)) {
			leScar = leScar.celuiQuiSuit;
			if (leScar.suisDebutDeNumerateur())
				nbSymboles = nbSymboles - 1;
			else if (leScar.suisFinDeNumerateur())
				nbSymboles = nbSymboles + 1;
		}
		return leScar.celuiQuiPrecede;
	}

	/**
	 * Same counting over denominator markers, starting after the given node.
	 */
	SCaractere vaAlaFinDuDenominateurDepuis(SCaractere leScar) {
		// On cherche la fin du denominateur en comptant les debuts et fins
		// imbriques.

		int nbSymboles = 0;

		while ((nbSymboles != 1) && (leScar.celuiQuiSuit != null)) {
			leScar = leScar.celuiQuiSuit;
			if (leScar.suisDebutDeDenominateur())
				nbSymboles = nbSymboles - 1;
			else if (leScar.suisFinDeDenominateur())
				nbSymboles = nbSymboles + 1;
		}
		return leScar.celuiQuiPrecede;
	}

	String toTexDuo(PointeScar lePointScar) {
		// On est lance sur le symbole NET

		String laTraduction = "";

		// Le numerateur.

		SCaractere leScarFin = vaAlaFinDuNumerateur();

		//On laisse tomber l' {NET}
		SCaractere leScar = celuiQuiSuit;

		// Any open small-subscript or small-superscript group is closed with a brace and its flag
		// cleared, before the symbol starts and again after each part.
		if (((ChaineFormule) maAChaine).enPetitIndice) {
			laTraduction = laTraduction + "}";
			((ChaineFormule) maAChaine).enPetitIndice = false;
		}

		if (((ChaineFormule) maAChaine).enPetitExposant) {
			laTraduction = laTraduction + "}";
			((ChaineFormule) maAChaine).enPetitExposant = false;
		}

		laTraduction = laTraduction + debutDeSymbole;
		// leScarFin itself is excluded. A node's toTex may move lePointScar past several nodes of
		// a nested structure, so the walk resumes after lePointScar.monScar rather than after
		// leScar.
		while (leScar != leScarFin) {
			lePointScar.monScar = leScar;
			laTraduction = laTraduction + leScar.toTex(lePointScar);
			leScar = lePointScar.monScar.celuiQuiSuit;
			if (leScar == null)
				break;
		}

		if (((ChaineFormule) maAChaine).enPetitIndice) {
			laTraduction = laTraduction + "}";
			((ChaineFormule) maAChaine).enPetitIndice = false;
		}

		if (((ChaineFormule) maAChaine).enPetitExposant) {
			laTraduction = laTraduction + "}";
			((ChaineFormule) maAChaine).enPetitExposant = false;
		}

		laTraduction = laTraduction + entreLesBornes;

		// On franchit les separateurs internes.

		while (leScar.type != 16) {
			leScar = leScar.celuiQuiSuit;
			if (leScar == null)
				break;
		}

		// After the scan leScar is the denominator marker, and the denominator starts at the node
		// after it.
		leScar = leScar.celuiQuiSuit;
		leScarFin = vaAlaFinDuDenominateurDepuis(leScar);

		while (leScar != leScarFin) {
			lePointScar.monScar = leScar;
			laTraduction = laTraduction + leScar.toTex(lePointScar);
			leScar = lePointScar.monScar.celuiQuiSuit;
			if (leScar == null)
				break;
		}

		if (((ChaineFormule) maAChaine).enPetitIndice) {
			laTraduction = laTraduction + "}";
			((ChaineFormule) maAChaine).enPetitIndice = false;
		}

		if (((ChaineFormule) maAChaine).enPetitExposant) {
			laTraduction = laTraduction + "}";
			((ChaineFormule) maAChaine).enPetitExposant = false;
		}

		// One brace closes the whole structure.
		laTraduction = laTraduction + "}";

		// The pointer is left on the node where the walk stopped, so the caller continues from
		// there.
		lePointScar.monScar = leScar;
		return laTraduction;
	}
}
