/*
 * Builds the LaTeX structure menus of a PretexFrame (header, sections, theorems, references,
 * bibliography, index and preferences) and turns each menu choice into an edit of the frame's
 * current document through monFrame.maGestion. The constructor stores the frame and calls jbInit.
 * jbInit first runs reecritCesMenus, which sets each item's font and label and refills the header
 * and preference menus. It then hides the optional header items, attaches listeners and fills the
 * submenus. Structural choices go through theoremAction, sectionAction or headerAction, which
 * build a NouvPara led by a marker AChaine; faitLaSuite then inserts it and switches fonts and
 * context. Citation items hand a byte code to a fresh Bibliographie, and index items go through
 * indexage, which also triggers translation and compilation on monMenuTex.
 */
package zenranex;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * Every menu and item is a package-visible field, created at construction and reused on each
 * relabel. menuEnTete and menuCite are filled here with submenus. menuTheorem and menuPreferences
 * are filled but are not added to a parent menu by this class.
 */
public class MenuLatex {

    /**
     * Top container holding menuHeader and menuSection, in that order.
     */
    JMenu menuEnTete = new JMenu();
    /**
     * Top container holding menuReferences, menuBibliography and menuIndex.
     */
    JMenu menuCite = new JMenu();
    /**
     * Emptied and refilled with a single preferences item on every reecritCesMenus call.
     */
    JMenu menuPreferences = new JMenu();
    /**
     * Rebuilt on every reecritCesMenus call, so a reference kept from an earlier call no longer
     * points at the item in the menu.
     */
    JMenuItem menuPref;

    /**
     * Contents are laid out only by refaitLeHeader: title, author and date, a separator, the five
     * AMS items, a separator, then abstract, résumé and contents.
     */
    JMenu menuHeader = new JMenu();
    JMenu menuSection = new JMenu();
    JMenu menuTheorem = new JMenu();
    JMenu menuBibliography = new JMenu();
    JMenu menuReferences = new JMenu();
    JMenu menuIndex = new JMenu();
    
    JMenuItem headerTitle = new JMenuItem();
    JMenuItem headerAuthor = new JMenuItem();
    JMenuItem headerDate = new JMenuItem();
    JMenuItem headerAddress = new JMenuItem();
    JMenuItem headerEmail = new JMenuItem();
    JMenuItem headerKeywords = new JMenuItem();
    JMenuItem headerMsc = new JMenuItem();
    JMenuItem headerUrladdr = new JMenuItem();
    /**
     * These four items and headerLink get a font and label in reecritCesMenus and are hidden in
     * jbInit. None of them is added to a menu or given a listener in this class.
     */
    JMenuItem headerBegFrame = new JMenuItem();
    JMenuItem headerEndFrame = new JMenuItem();
    JMenuItem headerBegAlternative = new JMenuItem();
    JMenuItem headerEndAlternative = new JMenuItem();
    JMenu headerLink = new JMenu();
    /**
     * Labeled in reecritCesMenus but not added to headerLink here.
     */
    JMenuItem headerLinkText = new JMenuItem();
    JMenuItem headerLinkLabel = new JMenuItem();
    /**
     * Abstract and Résumé keep fixed labels instead of resource strings; see reecritCesMenus.
     */
    JMenuItem headerAbstract = new JMenuItem();
    JMenuItem headerResume = new JMenuItem();
    JMenuItem headerContent = new JMenuItem();
    
    /**
     * Mapped by sectionAction to context codes 20 (chapter) through 23 (sub-subsection).
     */
    JMenuItem sectionChapter = new JMenuItem();
    JMenuItem sectionSection = new JMenuItem();
    JMenuItem sectionSubSection = new JMenuItem();
    JMenuItem sectionSubSubSection = new JMenuItem();

    /**
     * Each theorem item passes one of the context codes 11 to 18 to theoremAction; theoremOther
     * first asks for a name.
     */
    JMenuItem theoremTheorem = new JMenuItem();
    JMenuItem theoremProposition = new JMenuItem();
    JMenuItem theoremLemma = new JMenuItem();
    JMenuItem theoremDefinition = new JMenuItem();
    JMenuItem theoremCorollary = new JMenuItem();
    JMenuItem theoremRemark = new JMenuItem();
    JMenuItem theoremExample = new JMenuItem();
    JMenuItem theoremOther = new JMenuItem();

    /**
     * The citation and source items pass codes 15 and 16 to Bibliographie. bibliographySupp only
     * lowers CompteurBib.
     */
    JMenuItem bibliographyCitation = new JMenuItem();
    JMenuItem bibliographySource = new JMenuItem();
    JMenuItem bibliographyGotoM = new JMenuItem();
    JMenuItem bibliographyEndSource = new JMenuItem();
    JMenuItem bibliographySupp = new JMenuItem();

    /**
     * The ref, parent-ref and label items pass codes 9, 17 and 14 to Bibliographie. referencesSupp
     * only lowers CompteurRef.
     */
    JMenuItem referencesRef = new JMenuItem();
    JMenuItem referencesRefPar = new JMenuItem();
    JMenuItem referencesLabel = new JMenuItem();
    JMenuItem referencesSupp = new JMenuItem();

    /**
     * Both items route to indexage, with 'I' for the default item and 'A' for the alphabetic item.
     */
    JMenuItem indexDefaut = new JMenuItem();
    JMenuItem indexAlpha = new JMenuItem();
    
    /**
     * The owning frame. Every resource, size, counter and the document model (maGestion) are read
     * and written through it.
     */
    PretexFrame monFrame;
    // ================================================
        
    public MenuLatex(PretexFrame leFrame) {
        // Must be assigned before jbInit, because reecritCesMenus reads monFrame's resources and
        // sizes straight away.
        monFrame = leFrame;
        // Any exception while building is swallowed, so construction always returns. Steps after
        // the failing one are skipped, leaving some menus unlabeled, unwired or empty.
        try {
            jbInit();
        } catch(Exception e) {
            ;
        }
    }
    // ================================================
    
    protected void reecritCesMenus(){

        // Integer arithmetic, so the result is truncated: a resolution of 96 gives 96*16 = 1536,
        // and 1536/100 = 15. The fonts below use resTailleMenu, not this value.
        monFrame.resTaille = monFrame.resolution * 16 / 100;

        // Every item gets a bold Dialog font at resTailleMenu and a label looked up by key in
        // resMenus. Some keys are shared: "header" labels both menuEnTete and menuHeader, and
        // "citation" labels menuCite and bibliographyCitation.
        menuEnTete.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        menuEnTete.setText(monFrame.resMenus.getString("header"));

        menuCite.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        menuCite.setText(monFrame.resMenus.getString("citation"));
        // This tooltip is refreshed on every relabel. The other menus' tooltips are set once in
        // jbInit.
        menuCite.setToolTipText(monFrame.resTips.getString("menuCite"));

        menuPreferences.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        menuPreferences.setText(monFrame.resMenus.getString("preferences"));
        
        menuHeader.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        menuHeader.setText(monFrame.resMenus.getString("header"));

        menuSection.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        menuSection.setText(monFrame.resMenus.getString("sections"));

        menuTheorem.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        menuTheorem.setText(monFrame.resMenus.getString("theorem"));

        menuBibliography.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        menuBibliography.setText(monFrame.resMenus.getString("bibliography"));

        menuReferences.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        menuReferences.setText(monFrame.resMenus.getString("references"));

        menuIndex.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        menuIndex.setText(monFrame.resMenus.getString("index"));

        headerTitle.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        headerTitle.setText(monFrame.resMenus.getString("title"));

        headerAuthor.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        headerAuthor.setText(monFrame.resMenus.getString("author"));

        headerDate.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        headerDate.setText(monFrame.resMenus.getString("date"));

        headerAddress.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        headerAddress.setText(monFrame.resMenus.getString("address"));

        headerEmail.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        headerEmail.setText(monFrame.resMenus.getString("email"));

        headerKeywords.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        headerKeywords.setText(monFrame.resMenus.getString("keywords"));

        headerMsc.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        headerMsc.setText(monFrame.resMenus.getString("msc"));

        headerUrladdr.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        headerUrladdr.setText(monFrame.resMenus.getString("urladdr"));

        headerBegFrame.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        headerBegFrame.setText(monFrame.resMenus.getString("begFrame"));

        headerEndFrame.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        headerEndFrame.setText(monFrame.resMenus.getString("endFrame"));

        headerBegAlternative.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        headerBegAlternative.setText(monFrame.resMenus.getString("begAlt"));

        headerEndAlternative.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        headerEndAlternative.setText(monFrame.resMenus.getString("endAlt"));

        headerLink.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        headerLink.setText(monFrame.resMenus.getString("lien"));

        headerLinkText.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        headerLinkText.setText(monFrame.resMenus.getString("lienText"));

        headerLinkLabel.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        headerLinkLabel.setText(monFrame.resMenus.getString("lienLabel"));

        headerResume.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        // Fixed text, with no resource lookup, so this label is the same in every interface
        // language.
        headerResume.setText("Résumé");   // Pas de traduction anglaise

        headerAbstract.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        // Also fixed text, the English counterpart of the Résumé item above.
        headerAbstract.setText("Abstract"); // Pas de traduction française

        headerContent.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        headerContent.setText(monFrame.resMenus.getString("content"));

        sectionChapter.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        sectionChapter.setText(monFrame.resMenus.getString("chapter"));

        sectionSection.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        sectionSection.setText(monFrame.resMenus.getString("sections"));

        sectionSubSection.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        sectionSubSection.setText(monFrame.resMenus.getString("subSection"));

        sectionSubSubSection.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        sectionSubSubSection.setText(monFrame.resMenus.getString("subsubSection"));

        theoremTheorem.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        theoremTheorem.setText(monFrame.resMenus.getString("theorem"));

        theoremProposition.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        theoremProposition.setText(monFrame.resMenus.getString("proposition"));

        theoremLemma.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        theoremLemma.setText(monFrame.resMenus.getString("lemma"));

        theoremDefinition.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        theoremDefinition.setText(monFrame.resMenus.getString("definition"));

        theoremCorollary.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        theoremCorollary.setText(monFrame.resMenus.getString("corollary"));

        theoremRemark.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        theoremRemark.setText(monFrame.resMenus.getString("remark"));

        theoremExample.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        theoremExample.setText(monFrame.resMenus.getString("example"));

        theoremOther.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        theoremOther.setText(monFrame.resMenus.getString("other"));

        bibliographyCitation.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        bibliographyCitation.setText(monFrame.resMenus.getString("citation"));

        bibliographySource.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        bibliographySource.setText(monFrame.resMenus.getString("source"));

        bibliographyGotoM.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        bibliographyGotoM.setText(monFrame.resMenus.getString("bibliographyGotoM"));

        bibliographyEndSource.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        bibliographyEndSource.setText(monFrame.resMenus.getString("endSource"));

        bibliographySupp.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        // Both Supp items share the "counterDown" key; they lower the bibliography and reference
        // counters respectively.
        bibliographySupp.setText(monFrame.resMenus.getString("counterDown"));

        referencesRef.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        referencesRef.setText(monFrame.resMenus.getString("references"));

        referencesRefPar.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        referencesRefPar.setText(monFrame.resMenus.getString("referencesParent"));

        referencesLabel.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        referencesLabel.setText(monFrame.resMenus.getString("label"));

        referencesSupp.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        referencesSupp.setText(monFrame.resMenus.getString("counterDown"));

        indexDefaut.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        indexDefaut.setText(monFrame.resMenus.getString("indexDefaut"));

        indexAlpha.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        indexAlpha.setText(monFrame.resMenus.getString("indexAlpha"));

        //============================
        refaitLeHeader();

        // Clearing first keeps repeated calls from stacking preference items. The item takes its
        // label from preferencesAction, and only the font is set here.
        menuPreferences.removeAll();
        menuPref = new JMenuItem(monFrame.mesActions.preferencesAction );
        menuPref.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        menuPreferences.add(menuPref);

    }
    //================================
    protected void refaitLeHeader(){

        // Clearing first means repeated calls never duplicate entries. New separators are created
        // each time, while the same item objects are re-added.
        menuHeader.removeAll();

        menuHeader.add(headerTitle);

        menuHeader.add(headerAuthor);

        menuHeader.add(headerDate);
        
        menuHeader.add(new JSeparator());

        // The five AMS items are always added, even when hidden. Whether they show is decided by
        // their visibility, which jbInit and ajusteLeHeader control.
        menuHeader.add(headerAddress);

        menuHeader.add(headerEmail);

        menuHeader.add(headerKeywords);

        menuHeader.add(headerMsc);

        menuHeader.add(headerUrladdr);
        
        menuHeader.add(new JSeparator());

        // Abstract and Résumé are both always listed, whatever the interface language.
        menuHeader.add(headerAbstract);

        menuHeader.add(headerResume);

        menuHeader.add(headerContent);
    }
    //================================
    private void jbInit() throws Exception {

        // Labels and header contents are set before listeners and submenu contents, so every item
        // already has its text when the menus are assembled.
        reecritCesMenus();
        //============================

        headerBegFrame.setVisible(false);
        // The AMS header fields start hidden, and only ajusteLeHeader can show them again. The
        // Beamer-style items and headerLink are hidden here and are never shown by this class.
        headerEndFrame.setVisible(false);
        headerBegAlternative.setVisible(false);
        headerEndAlternative.setVisible(false);
        headerLink.setVisible(false);
        headerAddress.setVisible(false);
        headerEmail.setVisible(false);
        headerKeywords.setVisible(false);
        headerMsc.setVisible(false);
        headerUrladdr.setVisible(false);

        // Each item gets exactly one listener, because jbInit runs once per instance. The lambda
        // form here behaves the same as the method references below.
        sectionChapter.addActionListener(e -> sectionChapter_actionPerformed(e));

        sectionSection.addActionListener(this::sectionSection_actionPerformed);

        sectionSubSection.addActionListener(this::sectionSubSection_actionPerformed);

        sectionSubSubSection.addActionListener(this::sectionSubSubSection_actionPerformed);

        headerTitle.addActionListener(this::headerTitle_actionPerformed);

        headerAuthor.addActionListener(this::headerAuthor_actionPerformed);

        headerAddress.addActionListener(this::headerAddress_actionPerformed);

        headerEmail.addActionListener(this::headerEmail_actionPerformed);

        headerKeywords.addActionListener(this::headerKeywords_actionPerformed);

        headerMsc.addActionListener(this::headerMsc_actionPerformed);

        headerUrladdr.addActionListener(this::headerUrladdr_actionPerformed);

        headerDate.addActionListener(this::headerDate_actionPerformed);

        headerAbstract.addActionListener(this::headerAbstract_actionPerformed);
        
        headerResume.addActionListener(this::headerResume_actionPerformed);

        headerContent.addActionListener(this::headerContent_actionPerformed);

        indexDefaut.addActionListener(this::indexDefaut_actionPerformed);

        indexAlpha.addActionListener(this::indexAlpha_actionPerformed);

        referencesRef.addActionListener(this::referencesRef_actionPerformed);

        referencesRefPar.addActionListener(this::referencesRefPar_actionPerformed);

        referencesLabel.addActionListener(this::referencesLabel_actionPerformed);

        referencesSupp.addActionListener(this::referencesSupp_actionPerformed);

        bibliographyCitation.addActionListener(this::bibliographyCitation_actionPerformed);

        bibliographySource.addActionListener(this::bibliographySource_actionPerformed);

        bibliographyGotoM.addActionListener(this::bibliographyGotoM_actionPerformed);

        bibliographyEndSource.addActionListener(this::bibliographyEndSource_actionPerformed);

        bibliographySupp.addActionListener(this::bibliographySupp_actionPerformed);
   
        theoremTheorem.addActionListener(this::theoremTheorem_actionPerformed);

        theoremLemma.addActionListener(this::theoremLemma_actionPerformed);

        theoremProposition.addActionListener(this::theoremProposition_actionPerformed);

        theoremDefinition.addActionListener(this::theoremDefinition_actionPerformed);

        theoremCorollary.addActionListener(this::theoremCorollary_actionPerformed);

        theoremRemark.addActionListener(this::theoremRemark_actionPerformed);

        theoremOther.addActionListener(this::theoremOther_actionPerformed);

        theoremExample.addActionListener(this::theoremExample_actionPerformed);

        // A press on a submenu title goes to afficheAide with that submenu's help page. The frame
        // decides from the event whether help is shown.
        menuSection.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    menuSection_mousePressed(e);
                }
            });

        // These tooltips are set only here, so a later reecritCesMenus does not refresh them; only
        // menuCite's tooltip is refreshed there.
        menuTheorem.setToolTipText(monFrame.resTips.getString("menuTheorem"));
        menuTheorem.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    menuTheorem_mousePressed(e);
                }
            });

        menuHeader.setToolTipText(monFrame.resTips.getString("menuHeader"));
        menuHeader.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    menuHeader_mousePressed(e);
                }
            });

        menuReferences.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    menuReferences_mousePressed(e);
                }
            });

        menuIndex.setToolTipText(monFrame.resTips.getString("menuIndex"));
        menuIndex.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    menuIndex_mousePressed(e);
                }
            });

        menuBibliography.setToolTipText(monFrame.resTips.getString("menuBibliography"));

        menuBibliography.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    menuBibliography_mousePressed(e);
                }
            });

        //======== Construction des menus ================

        menuEnTete.add(menuHeader);

        // The section submenu sits under the header container, not as a separate top menu.
        menuEnTete.add(menuSection);

        // Together with the two lines below, this fixes the order under menuCite: references,
        // bibliography, index.
        menuCite.add(menuReferences);

        menuCite.add(menuBibliography);
        
        menuCite.add(menuIndex);

        //===================================================
        menuSection.removeAll();

        // menuSection is cleared just before this, so it holds exactly these four items in
        // hierarchy order.
        menuSection.add(sectionChapter);

        menuSection.add(sectionSection);

        menuSection.add(sectionSubSection);

        menuSection.add(sectionSubSubSection);

        //===================================================
        
        menuIndex.add(indexDefaut);

        menuIndex.add(indexAlpha);

        //====================================================
        menuReferences.add(referencesRef);

        menuReferences.add(referencesRefPar);

        menuReferences.add(referencesLabel);

        menuReferences.add(referencesSupp);

        //====================================================
        menuBibliography.add(bibliographyCitation);

        menuBibliography.add(bibliographySource);

        menuBibliography.add(bibliographyGotoM);

        menuBibliography.add(bibliographyEndSource);
       
        menuBibliography.add(bibliographySupp);

        //====================================================
     
        menuTheorem.add(theoremTheorem);

        // The display order (theorem, lemma, proposition, definition, corollary, remark, example,
        // other) differs from the numeric order of the context codes 11 to 18.
        menuTheorem.add(theoremLemma);
        
        menuTheorem.add(theoremProposition);

        menuTheorem.add(theoremDefinition);
        
        menuTheorem.add(theoremCorollary);

        menuTheorem.add(theoremRemark);

        menuTheorem.add(theoremExample);

        menuTheorem.add(theoremOther);
    }
    //===========================
    // Les entrées AMS ne sont visibles qu'avec l'option TeX 1
    void ajusteLeHeader(){

        // Only enAms affects the items below.
        boolean enBeamer = false;
        boolean enAms = false;

        // Only optionTex 1 shows the five AMS fields. Any other value, for example 0, hides all
        // five. No item is added or removed, so refaitLeHeader does not need to run.
        if(monFrame.optionTex == 1) enAms = true;

        headerAddress.setVisible(enAms);
        headerEmail.setVisible(enAms);
        headerKeywords.setVisible(enAms);
        headerMsc.setVisible(enAms);
        headerUrladdr.setVisible(enAms);
    }
   
    //===========================
    void indexage(char leCar){
        // These byte values are passed unchanged as the last three arguments of insereCeCaractere.
        int codQ = 43;   // Code d'un Q
        int codA = 16;   // Code d'un A
        int codI = 29;   // Code d'un I
        int codJ = 28;   // Code d'un J
        
        // The mark attaches to the chunk just before the cursor. With no preceding chunk, the
        // status bar shows a red message, prior is set and nothing is inserted.
        if(monFrame.maGestion.leParagrapheCourant.donneLaAChainePrecedente() == null){
            // La marque d'index doit suivre le mot à indexer
            monFrame.statusBar.setForeground(Color.RED);
            monFrame.statusBar.setText("The index mark must be put just a the right side of the word you want to mark.");
            monFrame.prior = true;
            monFrame.metStatusBarre();
            return;
        }
        String leRetour =  monFrame.maGestion.leParagrapheCourant.donneLaAChainePrecedente().maChaine;
        // A preceding chunk that is exactly one blank is also rejected, so the mark must follow a
        // word directly.
        if(leRetour.equals(" ")) {
            monFrame.statusBar.setForeground(Color.RED);
            monFrame.statusBar.setText("The index mark must be put just a the right side of the word you want to mark.");
            monFrame.prior = true;
            monFrame.metStatusBarre();
            return;

        }
        
        // 'A' passes codI as the last code and 'I' passes codJ. Any other letter inserts nothing
        // but still goes on to translation and compilation below.
        switch(leCar) {
        case 'A':
            monFrame.maGestion.insereCeCaractere(leCar,
                                                 (byte) 1, monFrame.maGestion.mesPolices.policeTexCourante,
                                                 (byte) 1, (byte)codQ,(byte)codA,(byte)codI);
            break;
        case 'I':
            monFrame.maGestion.insereCeCaractere(leCar,
                                                 (byte) 1, monFrame.maGestion.mesPolices.policeTexCourante,
                                                 (byte) 1, (byte)codQ,(byte)codA,(byte)codJ);
            break;
            
        }
        // The flag is set before the translate and compile handlers run, and those handlers get a
        // null event. Only then is the current paragraph redrawn.
        monFrame.monMenuTex.nouvelIndex = true;
        monFrame.monMenuTex.texTranslateBW_actionPerformed(null);
        monFrame.monMenuTex.texCompile_actionPerformed(null);
        monFrame.maGestion.afficheLeParagrapheCourant();
    }
    //===========================
    void indexDefaut_actionPerformed(ActionEvent e) {
        // The default index uses the letter 'I'.
        indexage('I');
    }
    //===========================
    void indexAlpha_actionPerformed(ActionEvent e) {
        // The alphabetic index uses the letter 'A'.
        indexage('A');
    }
    //===========================
    //  Les 3 menus ne sont pas disponibles dans cette version
    //===========================
    void indexPerso_actionPerformed(ActionEvent e) {
    }
    //===========================
    void tableReturn_actionPerformed(ActionEvent e) {
        // Passes true and 0 to traiteRetourChariot, where the end-of-sources handler passes false
        // and 0.
        monFrame.maGestion.traiteRetourChariot(true,0);
    }
    
    void tableRessort_actionPerformed(ActionEvent e) {
    }
    //===========================
    void referencesRef_actionPerformed(ActionEvent e) {
        
        // A fresh Bibliographie bound to the frame is made on each click, so the helper keeps no
        // state between clicks; code 9 selects the reference insertion.
        Bibliographie maBiblio = new Bibliographie(monFrame);
        maBiblio.InsereBibliographie((byte)9);

    }
    //===========================
    void referencesRefPar_actionPerformed(ActionEvent e) {
        Bibliographie maBiblio = new Bibliographie(monFrame);
        // Same path as the ref item, with code 17.
        maBiblio.InsereBibliographie((byte)17);

    }
    //===========================
    void referencesLabel_actionPerformed(ActionEvent e) {
        Bibliographie maBiblio = new Bibliographie(monFrame);
        // Same path, with code 14.
        maBiblio.InsereBibliographie((byte)14);

    }
    //===========================
    void referencesSupp_actionPerformed(ActionEvent e) {
        // The counter never drops below zero: at 0 a click leaves it at 0, and at 3 it becomes 2.
        if( monFrame.CompteurRef > 0) monFrame.CompteurRef--;
    }
    //===========================
    void bibliographyCitation_actionPerformed(ActionEvent e) {

        Bibliographie maBiblio = new Bibliographie(monFrame);
        // Code 15 selects the citation insertion.
        maBiblio.InsereBibliographie((byte)15);
    }
    //===========================
    void bibliographySource_actionPerformed(ActionEvent e) {

        Bibliographie maBiblio = new Bibliographie(monFrame);
        // Code 16 selects the source insertion.
        maBiblio.InsereBibliographie((byte)16);
       
    }
    //===========================
    void bibliographyGotoM_actionPerformed(ActionEvent e) {

        Bibliographie maBiblio = new Bibliographie(monFrame);
        // Jumps to the bibliography mark instead of inserting anything.
        maBiblio.gotoMarkBibliographie();
    }
    //===========================
    void bibliographyEndSource_actionPerformed(ActionEvent e) {
        // Returns before and after keep the end-of-sources text apart from the surrounding text,
        // in the current font size.
        monFrame.maGestion.traiteRetourChariot(false,0);
        monFrame.maGestion.ajouteCetteChaineDirecte("[End of Bibliographical Sources]",
                                                    (byte)18, (byte) 7,
                                                    (byte) 1, (byte) 5,
                                                    monFrame.maGestion.mesPolices.tailleCourante,
                                                    false);
        monFrame.maGestion.traiteRetourChariot(false,0);
    
    }
    //===========================
    void bibliographySupp_actionPerformed(ActionEvent e) {
        // Same floor-at-zero rule as referencesSupp, applied to CompteurBib.
        if( monFrame.CompteurBib > 0) monFrame.CompteurBib--;
    }
    //===========================

    public void menuHeader_mousePressed(MouseEvent e) {
        
        // afficheAide's boolean result is not used, so the press has no other effect here.
        if( monFrame.afficheAide( e,"MenuHeader.html" ) ){
        }
    }
    //===========================
    public void menuTheorem_mousePressed(MouseEvent e) {

        if( monFrame.afficheAide( e,"MenuTheorem.html" ) ){
        }
    }
    //===========================
    public void menuSection_mousePressed(MouseEvent e) {

        if( monFrame.afficheAide( e,"MenuSection.html" ) ){
        }
    }
    //===========================
    public void menuIndex_mousePressed(MouseEvent e) {

        if( monFrame.afficheAide( e,"MenuIndex.html" ) ){
        }
    }
    //===========================
    public void menuBibliography_mousePressed(MouseEvent e) {
        
        if( monFrame.afficheAide( e,"MenuBibliography.html" ) ){
        }
    }
    //===========================
    public void menuReferences_mousePressed(MouseEvent e) {
    
        if( monFrame.afficheAide( e,"MenuReference.html" ) ){
        }
    }
    //===========================
    //  Toujours la même façon de faire:
    // utilisation des fonctions de la classe Gestion
    //
    void theoremAction(byte leContexte){
        // If leContexte falls outside 11 to 18, these defaults (context 0, empty heading) are what
        // get inserted.
        byte leDefContexte = 0;
        String lIntitule = "";
        // The paragraph number is captured before the new paragraph exists; faitLaSuite renumbers
        // paragraphs from this position.
        int locatCourante = monFrame.maGestion.leParagrapheCourant.monNumero;

        NouvPara lePar = new NouvPara(monFrame.maGestion.leParagrapheCourant, leContexte);
        // Each theorem code maps to a display context 49 higher, with its heading taken from a
        // frame field. For example, 12 gives 61 and monFrame.lemma.
        switch (leContexte){
            case 11:
                leDefContexte = 60;
                lIntitule = monFrame.theorem;
                break;
            case 12:
                leDefContexte = 61;
                lIntitule = monFrame.lemma;
                break;
            case 13:
                leDefContexte = 62;
                lIntitule = monFrame.remark;
                break;
            case 14:
                leDefContexte = 63;
                lIntitule = monFrame.corollary;
                break;
            case 15:
                leDefContexte = 64;
                lIntitule = monFrame.definition;
                break;
            case 16:
                leDefContexte = 65;
                // A leading '!' or '?' on the user's environment name is dropped from the heading:
                // "!Claim" shows as "Claim"; a name without either prefix is used whole.
                if(monFrame.theoOther.startsWith("!")){
                    lIntitule = monFrame.theoOther.substring(1);
                }
                else if(monFrame.theoOther.startsWith("?")){
                    lIntitule = monFrame.theoOther.substring(1);
                }
                else {
                    lIntitule = monFrame.theoOther;
                }
                break;
            case 17:
                leDefContexte = 66;
                lIntitule = monFrame.proposition;
                break;
            case 18:
                leDefContexte = 67;
                lIntitule = monFrame.example;
                break;
        }

        // The first chunk carries the heading: character 'T', the display context and its font.
        // Its color holds the original theorem code, which ties it back to the environment.
        AChaine laAchaine = new AChaine(AChaine.LE_BLANC);
        laAchaine.charactere = 'T';
        laAchaine.contexte = leDefContexte;
        laAchaine.type = 1;
        laAchaine.police = monFrame.maGestion.mesPolices.donnePoliceContexte(leDefContexte);
        laAchaine.couleur = leContexte;
        laAchaine.maChaine = lIntitule;
        lePar.mesAChaines.add(0, laAchaine);

        // The second chunk is a single blank in the theorem's own context and font, so text typed
        // next follows the heading in body style.
        AChaine laAchaine2 = new AChaine(AChaine.LE_BLANC);
        laAchaine2.charactere = ' ';
        laAchaine2.contexte = leContexte;
        laAchaine2.type = 1;
        laAchaine2.police = monFrame.maGestion.mesPolices.donnePoliceContexte(leContexte);
        laAchaine2.couleur = leContexte;
        laAchaine2.maChaine = " ";
        lePar.mesAChaines.add(1, laAchaine2);

        faitLaSuite(locatCourante, lePar, leContexte);
    }
    //===========================
    void faitLaSuite(int locatCourante,NouvPara lePar,byte leContexte){

        // Breaks the line at the cursor and steps back before inserting, so the new paragraph goes
        // in at the break.
        monFrame.maGestion.traiteRetourChariot();
        monFrame.maGestion.reculeLeCurseur();
        monFrame.maGestion.monDocument.insereCeParagrapheCourant(lePar);
        // Color, context and the temporary context are all switched to the new context before
        // metPolicesTexContexte, so fonts are derived from it.
        monFrame.maGestion.couleurTemporaire = leContexte;
        monFrame.maGestion.mesPolices.contexte = leContexte;
        monFrame.maGestion.mesPolices.contexteTemporaire = leContexte;
        monFrame.maGestion.mesPolices.metPolicesTexContexte();
        // The size comes from the context, and the temporary size is copied from it so both stay
        // equal.
        monFrame.maGestion.mesPolices.tailleCourante = monFrame.maGestion.mesPolices.donneTailleContexte(leContexte);
        monFrame.maGestion.mesPolices.tailleTemporaire = monFrame.maGestion.mesPolices.tailleCourante;
        // Renumbers paragraphs from the position captured before insertion, so the new paragraph
        // is included in the numbering.
        monFrame.maGestion.monDocument.remetAjourMesParagraphes(locatCourante);
        // The new paragraph becomes current in both the document and Gestion; the two references
        // must match.
        monFrame.maGestion.monDocument.monParagrapheCourant = lePar;
        monFrame.maGestion.leParagrapheCourant = lePar;
        monFrame.maGestion.leParagrapheCourant.maChaineCourante.faitLeCarCourant();
        // The chain location is reset to 0 after the current character is rebuilt.
        monFrame.maGestion.leParagrapheCourant.locationDeLaChaineCourante = 0;
        monFrame.maGestion.premierLaSuite = true;
        // Redraws the cursor, the current paragraph and the text after it, then sets mettreEnMaj.
        monFrame.maGestion.afficheLeCurseur();
        monFrame.maGestion.afficheLeParagrapheCourant();
        monFrame.maGestion.afficheTouteLaSuite(false);
        monFrame.maGestion.mettreEnMaj = true;

    }
    //===========================
    //  Menu théorème ( 11 12 13 14 15 16 17 18 )
    //=========================================================
    void theoremTheorem_actionPerformed(ActionEvent e) {
        // Each theorem handler just passes its context code: 11 theorem, 12 lemma, 13 remark, 14
        // corollary, 15 definition, 17 proposition, 18 example.
        theoremAction((byte)11);
    }
    //=========================================================
    void theoremLemma_actionPerformed(ActionEvent e) {
        theoremAction((byte) 12);
    }
    //=========================================================
    void theoremProposition_actionPerformed(ActionEvent e) {
        theoremAction((byte) 17);
    }
    //=========================================================
    void theoremDefinition_actionPerformed(ActionEvent e) {
        theoremAction((byte) 15);
    }
    //=========================================================
    void theoremCorollary_actionPerformed(ActionEvent e) {
        theoremAction((byte) 14);
    }
    //=========================================================
    void theoremRemark_actionPerformed(ActionEvent e) {
        theoremAction((byte) 13);
    }
    //=========================================================
    void theoremExample_actionPerformed(ActionEvent e) {

        theoremAction((byte) 18);
    }
    //=========================================================
    boolean dejaDansEnvi(){
        // Linear scan for an exact, case-sensitive match of theoOther. It returns true at the
        // first hit, and false for an empty array.
        for(int k=0;k<monFrame.autresEnvi.length;k++){
            if(monFrame.theoOther.equals(monFrame.autresEnvi[k])){
                return true;
            }
        }
        return false;
    }
    //=========================================================
    //  On ouvre une fenêtre dédiée pour saisir le nom de l'envi.
    //
    void theoremOther_actionPerformed(ActionEvent e) {
        
        // The name is read back from monFrame.theoOther after setVisible returns. Null or empty
        // means nothing is inserted; any other value inserts code 16.
        TheoremOther monTheoremOther = new TheoremOther( monFrame,true) ;
        monTheoremOther.setVisible(true);
        if (monFrame.theoOther == null ) return ;
        if( ! monFrame.theoOther.equals("")  ) theoremAction( (byte) 16);

    }
    //=========================================================
    //   ========FIN=========MENU THEOREME
    //=========================================================
    //  Sections : chapitre (20), section (21),
    //  sous-section (22) et sous-sous-section (23)
    void sectionAction(byte leContexte){
        // Same capture and renumbering as theoremAction, but with a single chunk.
        int locatCourante = monFrame.maGestion.leParagrapheCourant.monNumero;
        NouvPara lePar = new NouvPara(monFrame.maGestion.leParagrapheCourant, leContexte);
        AChaine laAchaine = new AChaine(AChaine.LE_BLANC);
        // The marker chunk has character 'P' and empty text, so the user types the title directly
        // after the marker.
        laAchaine.charactere = 'P';
        laAchaine.contexte = leContexte;
        laAchaine.type = 1;
        laAchaine.police = monFrame.maGestion.mesPolices.donnePoliceContexte(leContexte);
        laAchaine.couleur = leContexte;
        laAchaine.maChaine = "" ;
        lePar.mesAChaines.add(0, laAchaine);
        
        faitLaSuite( locatCourante, lePar , leContexte);
    }
    //================================
    void sectionChapter_actionPerformed(ActionEvent e) {
        // Chapter is 20, section 21, subsection 22 and sub-subsection 23, as the comment above
        // lists.
        sectionAction((byte) 20);
        
    }
    //================================
    void sectionSection_actionPerformed(ActionEvent e) {
        sectionAction((byte) 21);

    }
    void sectionSubSection_actionPerformed(ActionEvent e) {
        sectionAction((byte) 22);

    }
    //================================
    void sectionSubSubSection_actionPerformed(ActionEvent e) {
        sectionAction((byte) 23);
    }
    //================================

    //  Partie en-tete
    //================================
    //================================
    void headerAction(byte leContexte){
        // Builds the same single 'P' chunk with empty text as sectionAction; only the context
        // codes differ.
        int locatCourante = monFrame.maGestion.leParagrapheCourant.monNumero;
        NouvPara lePar = new NouvPara(monFrame.maGestion.leParagrapheCourant, leContexte);
        AChaine laAchaine = new AChaine(AChaine.LE_BLANC);
        laAchaine.charactere = 'P';
        laAchaine.contexte = leContexte;
        laAchaine.type = 1;
        laAchaine.police = monFrame.maGestion.mesPolices.donnePoliceContexte(leContexte);
        laAchaine.couleur = leContexte;
        laAchaine.maChaine = ""  ;
        lePar.mesAChaines.add(0, laAchaine);
        faitLaSuite( locatCourante, lePar , leContexte );
    }
    //================================
    void headerTitle_actionPerformed(ActionEvent e) {
        // Title is 30, author 31 and date 32.
        headerAction((byte) 30);
    }
    //================================
    void headerAuthor_actionPerformed(ActionEvent e) {
        headerAction((byte) 31);
    }
    //================================
    void headerDate_actionPerformed(ActionEvent e) {
        headerAction((byte) 32);

    }
    //================================
    void headerAddress_actionPerformed(ActionEvent e) {
        // The AMS fields use codes 107 to 111: address 111, email 107, keywords 108, msc 110,
        // urladdr 109.
        headerAction((byte) 111);
    }
    //================================
    void headerEmail_actionPerformed(ActionEvent e) {
        headerAction((byte) 107);
    }
    //================================
    void headerKeywords_actionPerformed(ActionEvent e) {
        headerAction((byte) 108);
    }
    //================================
    void headerMsc_actionPerformed(ActionEvent e) {
        headerAction((byte) 110);
    }
    //================================
    void headerUrladdr_actionPerformed(ActionEvent e) {
        headerAction((byte) 109);
    }
    //================================
    void headerAbstract_actionPerformed(ActionEvent e) {
        // Abstract is 34 and Résumé 35, each with its own context.
        headerAction((byte) 34);
    }
    //================================
    void headerResume_actionPerformed(ActionEvent e) {
        headerAction((byte) 35);
    }
    //================================
    void headerContent_actionPerformed(ActionEvent e) {
        // Uses the French heading only when langueTexte contains "fr"; "en" or any other value
        // gives "Contents". The text is added directly, followed by a line break, and no new
        // paragraph is created through faitLaSuite.
        String leTexte = "Tables des Mati\u00e8res";
        if( ! monFrame.langueTexte.contains("fr") ) leTexte = "Contents";
                
        monFrame.maGestion.ajouteCetteChaineDirecte(leTexte,
                                                    (byte) 1, (byte) 7,
                                                    (byte)33, (byte) 5,
                                                    monFrame.maGestion.mesPolices.tailleCourante,
                                                    false);
        monFrame.maGestion.traiteRetourChariot(false,0);
    }
    //================================
    void headerInput_actionPerformed(ActionEvent e) {
        // After the inclusion, focus goes back to monPane so typing resumes in the editor.
        monFrame.maGestion.incluDoc();
        monFrame.maGestion.monPane.requestFocus();
        
    }
    //================================
    void headerAppendix_actionPerformed(ActionEvent e) {
        // The appendix uses context code 24, next after the section codes.
        headerAction((byte) 24);
    }

} //  END OF   THE MENU CLASS
