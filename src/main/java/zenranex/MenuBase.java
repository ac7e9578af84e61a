/*
 * Builds the Swing Edit, Line and Search menus for the frame from its shared actions, with labels
 * and tooltips taken from the frame's resources. The Line menu is nested inside the Edit menu; the
 * Search menu is only filled here and kept in a field. Pressing a menu asks the frame to show that
 * menu's help page, and reecritCesMenus relabels the centering item for the current paragraph.
 */
package zenranex;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class MenuBase{

    /**
     * Edit menu holding cut, copy, paste, page break, direct TeX, the Line submenu and the
     * footnote item.
     */
    JMenu menuEdit;
    JMenuItem lineFootNote;

    JMenu menuLine;
    JMenuItem centreLigne;
    /**
     * Line menu items; reecritCesMenus relabels centreLigne.
     */
    JMenuItem separeLigne;
    JMenu menuSearch;
    PretexFrame monFrame;





    /**
     * Any exception thrown by jbInit is printed and then dropped, so the menus may be left partly
     * built.
     */
    public MenuBase(PretexFrame leFrame) {
        monFrame = leFrame;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Declared final because the constructor calls it. Every item uses the bold Dialog font at the
     * frame's menu size.
     */
    protected final void jbInit() throws Exception{


        menuEdit = new JMenu(monFrame.resActions.getString("editMenu"));
        menuEdit.setFont( new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));

        menuLine = new JMenu(monFrame.resActions.getString("lineMenu"));
        menuLine.setFont( new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));

        menuSearch = new JMenu(monFrame.resActions.getString("searchReplaceMenu"));
        menuSearch.setFont( new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));

        lineFootNote = new JMenuItem(monFrame.mesActions.footnoteAction);
        lineFootNote.setFont( new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));



        // Choosing the Edit menu returns keyboard focus to the editing pane.
        menuEdit.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent e){
                menuEdit_actionPerformed( e);
            }
        });




        menuLine.setToolTipText(monFrame.resTips.getString("menuLineTip"));
        menuLine.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    menuLine_mousePressed(e);
                }
            });


        menuSearch.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    menuSearch_mousePressed(e);
                }
            });




        menuEdit.setToolTipText(monFrame.resTips.getString("menuEdit"));
        menuEdit.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    menuEdit_mousePressed(e);
                }
            });


        // An item built from an Action takes its text and enabled state from that action and
        // follows later changes to it.
        JMenuItem coupe  = new JMenuItem(monFrame.mesActions.cutAction);
        coupe.setFont( new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));

        JMenuItem copie  = new JMenuItem(monFrame.mesActions.copyAction);
        copie.setFont( new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));

        JMenuItem colle  = new JMenuItem(monFrame.mesActions.pasteAction);
        colle.setFont( new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));


        JMenuItem sautDP  = new JMenuItem(monFrame.mesActions.sautDePageAction);
        sautDP.setFont( new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));





        menuEdit.add(coupe);
        menuEdit.add(copie);
        menuEdit.add(colle);
        menuEdit.add(new JSeparator() );

        menuEdit.add(sautDP);
        menuEdit.add(new JSeparator() );
       
        JMenuItem texDirect = new JMenuItem(monFrame.mesActions.direcTeXAction);
        texDirect.setFont(new Font("Dialog", Font.BOLD,monFrame.resTailleMenu));
        menuEdit.add(texDirect);

        menuEdit.add(new JSeparator() );





        // The Line menu appears as a submenu of Edit, between separators.
        menuEdit.add(menuLine);
        menuEdit.add(new JSeparator() );
        menuEdit.add(lineFootNote);


            centreLigne  = new JMenuItem(monFrame.mesActions.lineCenterAction);
            centreLigne.setFont( new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));

            separeLigne  = new JMenuItem(monFrame.mesActions.separateAction);
            separeLigne.setFont( new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
            menuLine.add(centreLigne);
            menuLine.add(separeLigne);
            menuLine.add(new JSeparator() );

            JMenuItem marque = new JMenuItem(monFrame.mesActions.beginMarkAction);
            marque.setFont( new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));

            JMenuItem finMarque = new JMenuItem(monFrame.mesActions.endMarkAction);
            finMarque.setFont( new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
            menuLine.add(marque);
            menuLine.add(finMarque);
            menuLine.add(new JSeparator() );


        // The Search menu is filled here but not attached to any menu in this class.
        JMenuItem cherche = new JMenuItem(monFrame.mesActions.searchReplaceAction);
        cherche.setFont( new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));

        JMenuItem chercheEncore = new JMenuItem(monFrame.mesActions.searchAgainAction);
        chercheEncore.setFont( new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));

        menuSearch.add(cherche);
        menuSearch.add(chercheEncore);
        menuSearch.add(new JSeparator() );

       

     }

    void menuEdit_actionPerformed(ActionEvent e)
    {
       monFrame.maGestion.monPane.requestFocus();

    }


    /**
     * Context 40 on the current paragraph shows the uncenter label, and any other context shows
     * the center label. This relies on jbInit having created centreLigne.
     */
    protected void reecritCesMenus(){

         if ( monFrame.maGestion.leParagrapheCourant.contexte == 40)
             centreLigne.setText(monFrame.resActions.getString("lineUnCenterItem"));
         else
             centreLigne.setText(monFrame.resActions.getString("lineCenterItem"));

    }


    /**
     * afficheAide decides from the event whether to show the page; its boolean result has no
     * effect here.
     */
    public void menuLine_mousePressed(MouseEvent e) {

        if (monFrame.afficheAide(e, "MenuLine.html"));
    }

    public void menuEdit_mousePressed(MouseEvent e)
    {
        if (monFrame.afficheAide(e, "MenuEdit.html"));
    }

    public void menuSearch_mousePressed(MouseEvent e) {
        if (monFrame.afficheAide(e, "MenuCherche.html"));
    }



    /**
     * Shows the paste-mode help page through afficheAide for the given press event.
     */
    public void pasteModes_mousePressed(MouseEvent e) {
        if (monFrame.afficheAide(e, "PasteMode.html"));
    }
}
