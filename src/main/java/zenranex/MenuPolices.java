/*
 * Builds the editor frame's font menu and its three popup menus, and turns their clicks into font,
 * shape and size changes on the frame's editing state. The constructor stores the frame and
 * creates the font dialog. It then sets labels and rebuilds menuFont through reecritCesMenus, and
 * jbInit wires the listeners and fills the submenus. When the frame's enTSFonts is 0, popup font
 * and shape items apply their choice at once through mesPolices. When enTSFonts is nonzero, a
 * choice takes two clicks: a font item records laPolicesTS and opens popShapes, and the shape item
 * then calls traitePoliceTS. Select items open a font dialog, store the chosen font in a frame
 * slot and redraw the document.
 */
package zenranex;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * <p>Description: Le menu Font</p>
 *
 */

public class MenuPolices {

  /**
   * Owning frame. Every handler reads or writes its fields, so it must be set before
   * reecritCesMenus or the dialog constructor run.
   */
  PretexFrame monFrame;

  /**
   * Font dialog shared by all select items. It is built in the constructor and rebuilt in
   * donneLaPoliceSelectionnee if it is ever null.
   */
  PoliceSelecteur2 selecteurPolices;
  /**
   * Items of the selectFont submenu. Each one opens the font dialog for a single frame font slot.
   */
  JMenuItem selectCalligraphic = new JMenuItem();
  JMenuItem selectBlackboard = new JMenuItem();
  JMenuItem selectSmallcap = new JMenuItem();
  JMenuItem selectGothic = new JMenuItem();
  JMenuItem selectRoman = new JMenuItem();
  JMenuItem selectMathItalic = new JMenuItem();
  JMenuItem selectTypewriter = new JMenuItem();
  JMenuItem selectBalise = new JMenuItem();
  JMenuItem selectUser = new JMenuItem();

  /**
   * Popup of font items, filled in jbInit. When enTSFonts is 0, each item calls a police...Perm
   * handler.
   */
  JPopupMenu popPolices = new JPopupMenu();
  JMenuItem popRoman = new JMenuItem();
  JMenuItem popCalligraphic = new JMenuItem();
  JMenuItem popBlackboard = new JMenuItem();
  JMenuItem popSmallcap = new JMenuItem();
  JMenuItem popTypewriter = new JMenuItem();
  JMenuItem popGreek = new JMenuItem();
  JMenuItem popGothic = new JMenuItem();
  JMenuItem popMath = new JMenuItem();
  JMenuItem popMath2 = new JMenuItem();
  JMenuItem popItalic = new JMenuItem();
  JMenuItem popUser = new JMenuItem();
  /**
   * menuFont is the top-level menu that reecritCesMenus refills. selectFont is its submenu of
   * select items.
   */
  JMenu menuFont = new JMenu();
  JMenu selectFont = new JMenu();
  JMenuItem fontSize = new JMenuItem();
  /**
   * These are built anew from frame actions on every reecritCesMenus call, so they are not created
   * here.
   */
  JMenuItem fontPermanent;
  JMenuItem fontTemporaire, fontFormePermanent, fontFormeTemporaire;

  /**
   * Size items of popSize. Their names differ from the codes they pass: size6 passes 8 and size12
   * passes 14 (see the sizeN_actionPerformed methods).
   */
  JMenuItem size6 = new JMenuItem();
  JMenuItem size8 = new JMenuItem();
  JMenuItem size10 = new JMenuItem();
  JMenuItem size12 = new JMenuItem();
  JMenuItem size16 = new JMenuItem();
  JMenuItem size18 = new JMenuItem();
  JMenuItem size20 = new JMenuItem();
  JMenuItem size24 = new JMenuItem();
  JMenuItem size28 = new JMenuItem();
  JMenuItem size32 = new JMenuItem();
  /**
   * Shape popup. When enTSFonts is nonzero it is the second step after a font item; otherwise its
   * items change the shape directly.
   */
  JPopupMenu popShapes = new JPopupMenu();
  JMenuItem popShapeNormal = new JMenuItem();
  JMenuItem popShapeSlanted = new JMenuItem();
  JMenuItem popShapeBold = new JMenuItem();
  JMenuItem popShapeSlanBold = new JMenuItem();
  JPopupMenu popSize = new JPopupMenu("Font Size");

  /**
   * Passed as the second argument of metPoliceTex and metForme. It is set false in the constructor
   * and no method in this class changes it.
   */
  boolean enTemporaire;
  /**
   * Font code stored by a popPolices item while enTSFonts is nonzero, and read by traitePoliceTS
   * once a shape is chosen. Only the Roman (1), Italic (2), Calligraphic (5), Smallcap (6) and
   * Typewriter (13) items set it.
   */
  byte laPolicesTS;
  /**
   * Raised by donneLaPoliceSelectionnee when the dialog reports a change, and lowered again at the
   * start of afficheApresSelection.
   */
  boolean laSelectionAchangee;

  /**
   * Sets every label from the frame's resource bundles and gives each item Font("Dialog", 1,
   * resTailleMenu), where style 1 is Font.BOLD. A key can label two items: "roman" labels both
   * selectRoman and popRoman.
   */
  protected void reecritCesMenus() {
    menuFont.
        setToolTipText(monFrame.resTips.getString("menuFontTip"));
    popShapes.
        setName(monFrame.resMenus.getString("shapeFont"));
    popShapeNormal.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    popShapeNormal.
        setText(monFrame.resMenus.getString("usual"));
    popShapeSlanted.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    popShapeSlanted.
        setText(monFrame.resMenus.getString("slanted"));
    popShapeBold.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    popShapeBold.
        setText(monFrame.resMenus.getString("bold"));
    popShapeSlanBold.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    popShapeSlanBold.
        setText(monFrame.resMenus.getString("slantedBold"));
    fontSize.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    fontSize.
        setText(monFrame.resMenus.getString("sizeFont"));
    size6.setText(monFrame.resMenus.getString("tinySize"));
    size6.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    size8.setText(monFrame.resMenus.getString("scriptSize"));
    size8.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    size10.
        setText(monFrame.resMenus.getString("footnoteSize"));
    size10.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    size12.
        setText(monFrame.resMenus.getString("smallSize"));
    size12.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    size16.
        setText(monFrame.resMenus.getString("normalSize"));
    size16.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    size18.
        setText(monFrame.resMenus.getString("largeSize"));
    size18.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    size20.
        setText(monFrame.resMenus.getString("LargeSize"));
    size20.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    size24.
        setText(monFrame.resMenus.getString("LARGESize"));
    size24.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    size28.
        setText(monFrame.resMenus.getString("hugeSize"));
    size28.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    size32.
        setText(monFrame.resMenus.getString("HugeSize"));
    size32.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));

    menuFont.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    menuFont.setText(monFrame.
                     resMenus.getString("font"));
    selectFont.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    selectFont.setText(monFrame.
                       resMenus.getString("selectFont"));
    selectCalligraphic.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    selectCalligraphic.
        setText(monFrame.resMenus.getString("callig"));
    selectBlackboard.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    selectBlackboard.
        setText(monFrame.resMenus.getString("blackB"));
    selectSmallcap.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    selectSmallcap.
        setText(monFrame.resMenus.getString("smallCap"));
    selectGothic.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    selectGothic.
        setText(monFrame.resMenus.getString("gothic"));
    selectRoman.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    selectRoman.
        setText(monFrame.resMenus.getString("roman"));
    selectMathItalic.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    selectMathItalic.
        setText(monFrame.resMenus.getString("mItalic"));
    selectTypewriter.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    selectTypewriter.
        setText(monFrame.resMenus.getString("typewriter"));
    selectBalise.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    selectBalise.
        setText(monFrame.resMenus.getString("balise"));
    selectUser.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    selectUser.
        setText(monFrame.resMenus.getString("user"));

    popPolices.setName(monFrame.
                       resMenus.getString("fontChange"));
    popRoman.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    popRoman.
        setText(monFrame.resMenus.getString("roman"));
    popCalligraphic.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    popCalligraphic.
        setText(monFrame.resMenus.getString("callig"));
    popBlackboard.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    popBlackboard.
        setText(monFrame.resMenus.getString("blackB"));
    popSmallcap.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    popSmallcap.
        setText(monFrame.resMenus.getString("smallCap"));
    popTypewriter.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    popTypewriter.
        setText(monFrame.resMenus.getString("typewriter"));
    popGreek.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    popGreek.
        setText(monFrame.resMenus.getString("greek"));
    popGothic.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    popGothic.
        setText(monFrame.resMenus.getString("gothic"));
    popMath.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    popMath.
        setText(monFrame.resMenus.getString("math1"));
    popMath2.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    popMath2.
        setText(monFrame.resMenus.getString("math2"));
    popItalic.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    popItalic.
        setText(monFrame.resMenus.getString("mItalic"));
    popUser.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    popUser.
        setText(monFrame.resMenus.getString("user"));

    // removeAll empties menuFont before the six entries are added back. A second call to refresh
    // labels therefore leaves one copy of each entry, not duplicates.
    menuFont.removeAll();
    // New items are made from the frame's keyboard actions each time, so their text and enabled
    // state follow those actions. mesActionsClavier must exist before this runs.
    fontPermanent = new JMenuItem(monFrame.mesActionsClavier.fontPermanentAction);
    fontPermanent.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    fontTemporaire = new JMenuItem(monFrame.mesActionsClavier.fontTemporaireAction);
    fontTemporaire.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    fontFormePermanent = new JMenuItem(monFrame.mesActionsClavier.shapePermanentAction);
    fontFormePermanent.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    fontFormeTemporaire = new JMenuItem(monFrame.mesActionsClavier.shapeTemporaireAction);
    fontFormeTemporaire.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
    menuFont.add(fontPermanent);
    menuFont.add(fontTemporaire);
    menuFont.add(fontFormePermanent);
    menuFont.add(fontFormeTemporaire);
    menuFont.add(fontSize);
    menuFont.add(selectFont);

  }

  /**
   * monFrame is stored first because the dialog and reecritCesMenus both read it. reecritCesMenus
   * then sets labels, and jbInit attaches listeners and fills the submenus.
   */
  public MenuPolices(PretexFrame leFrame) {
    monFrame = leFrame;
    enTemporaire = false;

    selecteurPolices = new PoliceSelecteur2(monFrame, "Select Fonts", true);
    reecritCesMenus();
    // An exception from jbInit is printed and construction still completes. That can leave some
    // items without listeners or missing from their menus.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each call adds another listener to every item and another copy of each item to its menu, so it
   * runs once, from the constructor.
   */
  protected void jbInit() throws Exception {

    // With enTSFonts at 0 the click applies the font at once. Otherwise it stores code 5 and opens
    // popShapes at point (180, 80) of the frame, and the shape click completes the choice.
    popCalligraphic.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(monFrame.enTSFonts == 0) {
          policeCalligraphicPerm_actionPerformed(e);
        }
        else {
          laPolicesTS = 5;
          popShapes.show(monFrame, 180, 80);
        }
      }
    });
    // Delegates to popRoman_actionPerformed, which holds the same two-way branch with code 1.
    popRoman.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        popRoman_actionPerformed(e);
      }
    });
    // There is no else branch. While enTSFonts is nonzero, clicks on this item and on the
    // Blackboard, Greek, Gothic, Math and User items do nothing.
    popMath2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(monFrame.enTSFonts == 0) {
          policeMath2Perm_actionPerformed(e);
        }
      }
    });
    popBlackboard.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(monFrame.enTSFonts == 0) {
          policeBlackboardPerm_actionPerformed(e);
        }
      }
    });
    popItalic.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(monFrame.enTSFonts == 0) {
          policeItalicPerm_actionPerformed(e);
        }
        else {
          laPolicesTS = 2;
          popShapes.show(monFrame, 180, 80);
        }
      }
    });
    popSmallcap.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(monFrame.enTSFonts == 0) {
          policeSmallcapPerm_actionPerformed(e);
        }
        else {
          laPolicesTS = 6;
          popShapes.show(monFrame, 180, 80);
        }
      }
    });
    popTypewriter.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(monFrame.enTSFonts == 0) {
          policeTypewriterPerm_actionPerformed(e);
        }
        else {
          laPolicesTS = 13;
          popShapes.show(monFrame, 180, 80);
        }
      }
    });
    popGreek.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(monFrame.enTSFonts == 0) {
          policeGreekPerm_actionPerformed(e);
        }
      }
    });
    popGothic.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(monFrame.enTSFonts == 0) {
          policeGothicPerm_actionPerformed(e);
        }
      }
    });
    popMath.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(monFrame.enTSFonts == 0) {
          policeMathPerm_actionPerformed(e);
        }
      }
    });
    popUser.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(monFrame.enTSFonts == 0) {
          policeUserPerm_actionPerformed(e);
        }
      }
    });
    // Select listeners only forward to their handlers. Each handler opens the modal-style font
    // dialog for one slot.
    selectRoman.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        selectRoman_actionPerformed(e);
      }
    });
    selectMathItalic.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        selectMathItalic_actionPerformed(e);
      }
    });
    selectTypewriter.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        selectTypewriter_actionPerformed(e);
      }
    });
    selectBalise.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        selectBalise_actionPerformed(e);
      }
    });
    selectCalligraphic.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        selectCalligraphic_actionPerformed(e);
      }
    });
    selectBlackboard.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        selectBlackboard_actionPerformed(e);
      }
    });
    selectSmallcap.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        selectSmallcap_actionPerformed(e);
      }
    });
    selectGothic.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        selectGothic_actionPerformed(e);
      }
    });
    selectUser.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        selectUser_actionPerformed(e);
      }
    });
    // Size listeners only forward. The size code each handler passes is set in the
    // sizeN_actionPerformed methods below.
    size6.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        size6_actionPerformed(e);
      }
    });
    size8.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        size8_actionPerformed(e);
      }
    });
    size10.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        size10_actionPerformed(e);
      }
    });
    size12.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        size12_actionPerformed(e);
      }
    });
    size16.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        size16_actionPerformed(e);
      }
    });
    size18.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        size18_actionPerformed(e);
      }
    });
    size20.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        size20_actionPerformed(e);
      }
    });
    size24.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        size24_actionPerformed(e);
      }
    });
    size28.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        size28_actionPerformed(e);
      }
    });
    size32.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        size32_actionPerformed(e);
      }
    });
    // Shape items use the same code in both branches: normal 1, bold 2, slanted 3, slanted bold 4.
    // The code goes either to metForme through a shape handler or to traitePoliceTS.
    popShapeNormal.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(monFrame.enTSFonts == 0) {
          shapeNormal_actionPerformed(e);
        }
        else {
          traitePoliceTS( (byte) 1);
        }
      }
    });
    // Slanted is routed through popShapeSlanted_actionPerformed, which holds the same two-way
    // branch as the inline listeners.
    popShapeSlanted.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        popShapeSlanted_actionPerformed(e);
      }
    });
    popShapeBold.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(monFrame.enTSFonts == 0) {
          shapeBold_actionPerformed(e);
        }
        else {
          traitePoliceTS( (byte) 2);
        }
      }
    });
    popShapeSlanBold.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(monFrame.enTSFonts == 0) {
          shapeSlanBold_actionPerformed(e);
        }
        else {
          traitePoliceTS( (byte) 4);
        }
      }
    });
    // A mouse press on the menu title passes the event to the frame's help lookup.
    menuFont.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        menuFont_mousePressed(e);
      }
    });
    fontSize.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fontSize_actionPerformed(e);
      }
    });

    // Items appear in the order they are added. In popPolices, Gothic is placed second, unlike its
    // position in the field list.
    selectFont.add(selectRoman);
    selectFont.add(selectMathItalic);
    selectFont.add(selectTypewriter);
    selectFont.add(selectBalise);
    selectFont.add(selectCalligraphic);
    selectFont.add(selectBlackboard);
    selectFont.add(selectSmallcap);
    selectFont.add(selectGothic);
    selectFont.add(selectUser);

    popPolices.add(popRoman);
    popPolices.add(popGothic);
    popPolices.add(popCalligraphic);
    popPolices.add(popBlackboard);
    popPolices.add(popSmallcap);
    popPolices.add(popTypewriter);
    popPolices.add(popItalic);
    popPolices.add(popGreek);
    popPolices.add(popMath);
    popPolices.add(popMath2);
    popPolices.add(popUser);
    popSize.add(size6);
    popSize.add(size8);
    popSize.add(size10);
    popSize.add(size12);
    popSize.add(size16);
    popSize.add(size18);
    popSize.add(size20);
    popSize.add(size24);
    popSize.add(size28);
    popSize.add(size32);
    popShapes.add(popShapeNormal);
    popShapes.add(popShapeSlanted);
    popShapes.add(popShapeBold);
    popShapes.add(popShapeSlanBold);
  }

  /**
   * Opens the font dialog preset with policeActuelle and reads its changement flag once
   * setVisible(true) returns. On a change, it raises laSelectionAchangee and returns the dialog's
   * font. Otherwise it returns policeActuelle as given, which may be null.
   */
  Font donneLaPoliceSelectionnee(Font policeActuelle) {
    if(selecteurPolices == null) {
      selecteurPolices = new PoliceSelecteur2(monFrame, "Select Fonts", true);
    }
    selecteurPolices.setSelectedFont(policeActuelle);
    // Bounds are reset on every call, so the dialog always reopens at (10, 10) with size 500 x
    // 250.
    selecteurPolices.setBounds(10, 10, 500, 250);
    selecteurPolices.setVisible(true);
    if(selecteurPolices.changement) {
      laSelectionAchangee = true;
      return selecteurPolices.getSelectedFont();
    }
    return policeActuelle;
  }

  /**
   * Refreshes after a slot font is replaced. It saves the font selection, redraws the document
   * through afficheLeDocumentSelecteur with the slot code, repaints, and returns focus to the
   * editor pane. It then shows the caret and calls afficheEnEntierVisible(0).
   */
  void afficheApresSelection(byte laGloPolice) {
    laSelectionAchangee = false;
    monFrame.sauveSelectPolices();
    monFrame.maGestion.monDocument.afficheLeDocumentSelecteur(laGloPolice);
    monFrame.repaint();
    monFrame.maGestion.monPane.requestFocus();
    monFrame.maGestion.afficheLeCurseur();
    monFrame.maGestion.monDocument.afficheEnEntierVisible(0);
  }

  /**
   * All select handlers follow this pattern. The slot goes to the dialog and is replaced by the
   * result. A null result is rebuilt from a leGrandChef base font with Font.PLAIN at resTaille,
   * under a default name; otherwise the name comes from getFontName. The slot code passed on is 1
   * here, 5 calligraphic, 2 math italic, 6 typewriter, 11 balise, 8 blackboard, 9 smallcap, 4
   * gothic and 16 user.
   */
  void selectRoman_actionPerformed(ActionEvent e) {
    monFrame.jRoman = donneLaPoliceSelectionnee(monFrame.jRoman);
    if(monFrame.jRoman == null) {
      monFrame.nouvRoman = monFrame.leGrandChef.romanNameBase;
      monFrame.jRoman = monFrame.leGrandChef.romanBase.
          deriveFont(Font.PLAIN, monFrame.resTaille);
    }
    else {
      monFrame.nouvRoman = monFrame.jRoman.getFontName();
    }
    afficheApresSelection( (byte) 1);
    monFrame.sauveSelectPolices();
  }

  /**
   * On a null result, the name is a fixed font name string rather than a name field of
   * leGrandChef, as it is in the Roman, MathItalic and Typewriter handlers.
   */
  void selectCalligraphic_actionPerformed(ActionEvent e) {
    monFrame.jCalligraphic = donneLaPoliceSelectionnee(monFrame.jCalligraphic);
    if(monFrame.jCalligraphic == null) {
      monFrame.nouvCalligraphic = "Script MT Bold";
      monFrame.jCalligraphic = monFrame.leGrandChef.calligBase.
          deriveFont(Font.PLAIN, monFrame.resTaille);
    }
    else {
      monFrame.nouvCalligraphic = monFrame.jCalligraphic.getFontName();
    }
    afficheApresSelection( (byte) 5);
    monFrame.sauveSelectPolices();
  }

  void selectMathItalic_actionPerformed(ActionEvent e) {
    monFrame.jMathItalic = donneLaPoliceSelectionnee(monFrame.jMathItalic);
    if(monFrame.jMathItalic == null) {
      monFrame.nouvMathItalic = monFrame.leGrandChef.italicNameBase;
      monFrame.jMathItalic = monFrame.leGrandChef.italicBase.
          deriveFont(Font.PLAIN, monFrame.resTaille);
    }
    else {
      monFrame.nouvMathItalic = monFrame.jMathItalic.getFontName();
    }
    afficheApresSelection( (byte) 2);
    monFrame.sauveSelectPolices();
  }

  void selectTypewriter_actionPerformed(ActionEvent e) {
    monFrame.jTypewriter = donneLaPoliceSelectionnee(monFrame.jTypewriter);
    if(monFrame.jTypewriter == null) {
      monFrame.nouvTypewriter = monFrame.leGrandChef.typeNameBase;
      monFrame.jTypewriter = monFrame.leGrandChef.typeBase.
          deriveFont(Font.PLAIN, monFrame.resTaille);
    }
    else {
      monFrame.nouvTypewriter = monFrame.jTypewriter.getFontName();
    }
    afficheApresSelection( (byte) 6);
    monFrame.sauveSelectPolices();
  }

  void selectBalise_actionPerformed(ActionEvent e) {
    monFrame.jBalise = donneLaPoliceSelectionnee(monFrame.jBalise);
    if(monFrame.jBalise == null) {
      monFrame.nouvBalise = "Dingbats Two";
      monFrame.jBalise = monFrame.leGrandChef.baliseBase.
          deriveFont(Font.PLAIN, monFrame.resTaille);
    }
    else {
      monFrame.nouvBalise = monFrame.jBalise.getFontName();
    }
    afficheApresSelection( (byte) 11);
    monFrame.sauveSelectPolices();
  }

  void selectBlackboard_actionPerformed(ActionEvent e) {
    // Of the select handlers, only this one sets the frame's toucheDejaTraitee before the dialog
    // opens.
    monFrame.toucheDejaTraitee = true;
    monFrame.jBlackboard = donneLaPoliceSelectionnee(monFrame.jBlackboard);
    if(monFrame.jBlackboard == null) {
      monFrame.nouvBlackboard = "Imprint MT Shadow";
      monFrame.jBlackboard = monFrame.leGrandChef.blackBase.
          deriveFont(Font.PLAIN, monFrame.resTaille);
    }
    else {
      monFrame.nouvBlackboard = monFrame.jBlackboard.getFontName();
    }
    afficheApresSelection( (byte) 8);
    monFrame.sauveSelectPolices();
  }

  void selectSmallcap_actionPerformed(ActionEvent e) {
    monFrame.jPetiteMaj = donneLaPoliceSelectionnee(monFrame.jPetiteMaj);
    if(monFrame.jPetiteMaj == null) {
      monFrame.nouvPetiteMaj = "Copperplate Gothic Light";
      monFrame.jPetiteMaj = monFrame.leGrandChef.petiteBase.
          deriveFont(Font.PLAIN, monFrame.resTaille);
    }
    else {
      monFrame.nouvPetiteMaj = monFrame.jPetiteMaj.getFontName();
    }
    afficheApresSelection( (byte) 9);
    monFrame.sauveSelectPolices();
  }

  void selectGothic_actionPerformed(ActionEvent e) {
    monFrame.jGothic = donneLaPoliceSelectionnee(monFrame.jGothic);
    if(monFrame.jGothic == null) {
      monFrame.nouvGothic = "Wedding Text BT";
      monFrame.jGothic = monFrame.leGrandChef.gothicBase.
          deriveFont(Font.PLAIN, monFrame.resTaille);
    }
    else {
      monFrame.nouvGothic = monFrame.jGothic.getFontName();
    }
    afficheApresSelection( (byte) 4);
    monFrame.sauveSelectPolices();
  }

  void selectUser_actionPerformed(ActionEvent e) {
    monFrame.jUserMath = donneLaPoliceSelectionnee(monFrame.jUserMath);
    if(monFrame.jUserMath == null) {
      monFrame.nouvUserMath = "Forte";
      monFrame.jUserMath = monFrame.leGrandChef.userBase.
          deriveFont(Font.PLAIN, monFrame.resTaille);
    }
    else {
      monFrame.nouvUserMath = monFrame.jUserMath.getFontName();
    }
    afficheApresSelection( (byte) 16);
    monFrame.sauveSelectPolices();
  }

  /**
   * Applies font code 1 through metPoliceTex with enTemporaire, updates the status bar and returns
   * focus to the editor pane. The other police handlers differ only in the code: user 16,
   * calligraphic 5, blackboard 8, gothic 4, smallcap 9, typewriter 6, italic 2, greek 18, math 17,
   * math2 19.
   */
  void policeRoman_actionPerformed(ActionEvent e) {
    monFrame.maGestion.mesPolices.metPoliceTex( (byte) 1, enTemporaire);
    monFrame.metStatusBarre();
    monFrame.maGestion.monPane.requestFocus();
  }

  /**
   * The Perm variants only delegate. The popPolices listeners call them when enTSFonts is 0.
   */
  void policeRomanPerm_actionPerformed(ActionEvent e) {
    policeRoman_actionPerformed(e);
  }

  void policeUser_actionPerformed(ActionEvent e) {
    monFrame.maGestion.mesPolices.metPoliceTex( (byte) 16, enTemporaire);
    monFrame.metStatusBarre();
    monFrame.maGestion.monPane.requestFocus();
  }

  void policeUserPerm_actionPerformed(ActionEvent e) {
    policeUser_actionPerformed(e);
  }

  void policeCalligraphic_actionPerformed(ActionEvent e) {
    monFrame.maGestion.mesPolices.metPoliceTex( (byte) 5, enTemporaire);
    monFrame.metStatusBarre();
    monFrame.maGestion.monPane.requestFocus();
  }

  void policeCalligraphicPerm_actionPerformed(ActionEvent e) {
    policeCalligraphic_actionPerformed(e);
  }

  void policeBlackboard_actionPerformed(ActionEvent e) {
    monFrame.maGestion.mesPolices.metPoliceTex( (byte) 8, enTemporaire);
    monFrame.metStatusBarre();
    monFrame.maGestion.monPane.requestFocus();
  }

  void policeBlackboardPerm_actionPerformed(ActionEvent e) {
    policeBlackboard_actionPerformed(e);
  }

  void policeGothic_actionPerformed(ActionEvent e) {
    monFrame.maGestion.mesPolices.metPoliceTex( (byte) 4, enTemporaire);
    monFrame.metStatusBarre();
    monFrame.maGestion.monPane.requestFocus();
  }

  void policeGothicPerm_actionPerformed(ActionEvent e) {
    policeGothic_actionPerformed(e);
  }

  void policeSmallcap_actionPerformed(ActionEvent e) {
    monFrame.maGestion.mesPolices.metPoliceTex( (byte) 9, enTemporaire);
    monFrame.metStatusBarre();
    monFrame.maGestion.monPane.requestFocus();
  }

  void policeTypewriter_actionPerformed(ActionEvent e) {
    monFrame.maGestion.mesPolices.metPoliceTex( (byte) 6, enTemporaire);
    monFrame.metStatusBarre();
    monFrame.maGestion.monPane.requestFocus();
  }

  void policeSmallcapPerm_actionPerformed(ActionEvent e) {
    policeSmallcap_actionPerformed(e);
  }

  void policeTypewriterPerm_actionPerformed(ActionEvent e) {
    policeTypewriter_actionPerformed(e);
  }

  void policeItalic_actionPerformed(ActionEvent e) {
    monFrame.maGestion.mesPolices.metPoliceTex( (byte) 2, enTemporaire);
    monFrame.metStatusBarre();
    monFrame.maGestion.monPane.requestFocus();
  }

  void policeItalicPerm_actionPerformed(ActionEvent e) {
    policeItalic_actionPerformed(e);
  }

  void policeGreek_actionPerformed(ActionEvent e) {
    monFrame.maGestion.mesPolices.metPoliceTex( (byte) 18, enTemporaire);
    monFrame.metStatusBarre();
    monFrame.maGestion.monPane.requestFocus();
  }

  void policeGreekPerm_actionPerformed(ActionEvent e) {
    policeGreek_actionPerformed(e);
  }

  void policeMath_actionPerformed(ActionEvent e) {
    monFrame.maGestion.mesPolices.metPoliceTex( (byte) 17, enTemporaire);
    monFrame.metStatusBarre();
    monFrame.maGestion.monPane.requestFocus();
  }

  void policeMathPerm_actionPerformed(ActionEvent e) {
    policeMath_actionPerformed(e);
  }

  void policeMath2_actionPerformed(ActionEvent e) {
    monFrame.maGestion.mesPolices.metPoliceTex( (byte) 19, enTemporaire);
    monFrame.metStatusBarre();
    monFrame.maGestion.monPane.requestFocus();
  }

  void policeMath2Perm_actionPerformed(ActionEvent e) {
    policeMath2_actionPerformed(e);
  }

  /**
   * Sets the size for later input and, when there is a selection, cuts it and pastes it back.
   * laTaille is the code given to metTaille, and Size is the label stored for the status bar.
   * Example: size12 passes 14 and the "smallSize" label; if tailleCourante is already 14, the
   * method returns before any cut, redraw or status change.
   */
  void changeLaTaille(byte laTaille, String Size) {
    boolean enFormuleLocale = false;
    boolean enSelection = monFrame.maGestion.monClip.enSelection;
    // The caret position is taken before any cut or paste, so vaIci can return there once a formula
    // selection has been put back.
    Coordonnees pos = monFrame.maGestion.leParagrapheCourant.
        donneCoordonneesDuCarCourant();
    // Comparing with mesPolices.tailleCourante, the numeric code, rather than the frame's label
    // string, makes a repeated choice a no-op.
    if(monFrame.maGestion.mesPolices.tailleCourante == laTaille) {
      return;
    }

    // Each cut below is matched by a paste below. With a selection, in text or in a large formula,
    // the text is cut and then pasted back. Without one, nothing is cut and nothing is pasted.
    if(monFrame.maGestion.enGrandeFormule != 0 && enSelection) {
      // enFormuleLocale is only set together with enSelection, so it marks a selection made while
      // enGrandeFormule is nonzero. It later selects the vaIci step.
      enFormuleLocale = true;
      monFrame.mesActions.cutAction.actionPerformed(null);
    }
    else if(enSelection) {
      monFrame.mesActions.cutAction.actionPerformed(null);
    }

    if(enSelection) {
      monFrame.mesActions.pasteAction.actionPerformed(null);
    }
    else if(enFormuleLocale) {
      monFrame.mesActions.pasteAction.actionPerformed(null);
    }
    if(enFormuleLocale) {
      monFrame.maGestion.vaIci(pos);
    }
    // The paragraph is redisplayed and focus and caret are restored before the new size is
    // recorded.
    monFrame.maGestion.afficheLeParagrapheCourant();
    monFrame.maGestion.monPane.requestFocus();
    monFrame.maGestion.afficheLeCurseur();
    // The new size reaches mesPolices only after the cut, paste and redisplay. The frame's
    // tailleCourante then takes the label text, not the number.
    monFrame.maGestion.mesPolices.metTaille(laTaille, false);
    monFrame.tailleCourante = Size;
    monFrame.metStatusBarre();
  }

  /**
   * size6 maps to code 8. The rest follow: size8 to 10, size10 to 12, size12 to 14, size16 to 16,
   * size18 to 18, size20 to 20, size24 to 24, size28 to 28, size32 to 32.
   */
  void size6_actionPerformed(ActionEvent e) {
    changeLaTaille( (byte) 8, monFrame.resMenus.getString("tinySize"));
  }

  void size8_actionPerformed(ActionEvent e) {
    changeLaTaille( (byte) 10, monFrame.resMenus.getString("scriptSize"));
  }

  void size10_actionPerformed(ActionEvent e) {
    changeLaTaille( (byte) 12, monFrame.resMenus.getString("footnoteSize"));
  }

  void size12_actionPerformed(ActionEvent e) {
    changeLaTaille( (byte) 14, monFrame.resMenus.getString("smallSize"));
  }

  void size16_actionPerformed(ActionEvent e) {
    changeLaTaille( (byte) 16, monFrame.resMenus.getString("normalSize"));
  }

  void size18_actionPerformed(ActionEvent e) {
    changeLaTaille( (byte) 18, monFrame.resMenus.getString("largeSize"));
  }

  void size20_actionPerformed(ActionEvent e) {
    changeLaTaille( (byte) 20, monFrame.resMenus.getString("LargeSize"));
  }

  void size24_actionPerformed(ActionEvent e) {
    changeLaTaille( (byte) 24, monFrame.resMenus.getString("LARGESize"));
  }

  void size28_actionPerformed(ActionEvent e) {
    changeLaTaille( (byte) 28, monFrame.resMenus.getString("hugeSize"));
  }

  void size32_actionPerformed(ActionEvent e) {
    changeLaTaille( (byte) 32, monFrame.resMenus.getString("HugeSize"));
  }

  /**
   * Applies shape code 1 and shows the "usual" label in the status bar. The other shape handlers
   * use 3 for slanted, 2 for bold and 4 for slanted bold.
   */
  void shapeNormal_actionPerformed(ActionEvent e) {
    monFrame.maGestion.mesPolices.metForme( (byte) 1, enTemporaire);
    monFrame.formeCourante = monFrame.resMenus.getString("usual");
    monFrame.metStatusBarre();
    monFrame.maGestion.monPane.requestFocus();
  }

  void shapeSlanted_actionPerformed(ActionEvent e) {
    monFrame.maGestion.mesPolices.metForme( (byte) 3, enTemporaire);
    monFrame.formeCourante = monFrame.resMenus.getString("slanted");
    monFrame.metStatusBarre();
    monFrame.maGestion.monPane.requestFocus();
  }

  void shapeBold_actionPerformed(ActionEvent e) {
    monFrame.maGestion.mesPolices.metForme( (byte) 2, enTemporaire);
    monFrame.formeCourante = monFrame.resMenus.getString("bold");
    monFrame.metStatusBarre();
    monFrame.maGestion.monPane.requestFocus();
    // Only the bold handler also sets the frame's enMenu flag.
    monFrame.enMenu = true;
  }

  void shapeSlanBold_actionPerformed(ActionEvent e) {
    monFrame.maGestion.mesPolices.metForme( (byte) 4, enTemporaire);
    monFrame.formeCourante = monFrame.resMenus.getString("slantedBold");
    monFrame.metStatusBarre();
    monFrame.maGestion.monPane.requestFocus();
  }

  /**
   * Same two-way choice as the inline popup listeners. In the TS case it stores code 1 for the
   * shape step.
   */
  void popRoman_actionPerformed(ActionEvent e) {
    if(monFrame.enTSFonts == 0) {
      policeRomanPerm_actionPerformed(e);
    }
    else {
      laPolicesTS = 1;
      popShapes.show(monFrame, 180, 80);
    }
  }

  /**
   * Slanted passes 3 on both paths: shapeSlanted_actionPerformed calls metForme with 3, and
   * traitePoliceTS receives 3.
   */
  void popShapeSlanted_actionPerformed(ActionEvent e) {
    if(monFrame.enTSFonts == 0) {
      shapeSlanted_actionPerformed(e);
    }
    else {
      traitePoliceTS( (byte) 3);
    }
  }

  // Applique la police choisie (laPolicesTS + forme) au contexte enTSFonts
  void traitePoliceTS(byte forme) {
    // Before overwriting, the context's current font is copied into policesTexCourAvant, keeping
    // the earlier choice. Example: with enTSFonts 3, laPolicesTS 5 and bold shape 2,
    // policesTexContextes[3] goes to policesTexCourAvant[3] and is then set to donneLaPoliceTex(5,
    // 2).
    monFrame.maGestion.mesPolices.policesTexCourAvant[monFrame.enTSFonts] =
        monFrame.maGestion.mesPolices.policesTexContextes[monFrame.enTSFonts];
    // contex keeps the index because enTSFonts is reset to 0 below, and the redraw still needs the
    // context that changed.
    byte contex = (byte) monFrame.enTSFonts;
    byte laPolice = monFrame.maGestion.mesPolices.donneLaPoliceTex(laPolicesTS,
        forme);
    monFrame.maGestion.mesPolices.policesTexContextes[monFrame.enTSFonts] =
        laPolice;
    // Resetting enTSFonts ends the two-click state. Later popup clicks then apply fonts and shapes
    // directly.
    monFrame.enTSFonts = 0;
    monFrame.maGestion.monDocument.afficheEnEntierSelecteur(0, contex, laPolice);
    monFrame.maGestion.monDocument.afficheEnEntierVisible(0);
  }

  /**
   * Opens popSize at the same fixed point (180, 80) of the frame that the popups use for
   * popShapes.
   */
  void fontSize_actionPerformed(ActionEvent e) {
    popSize.show(monFrame, 180, 80);
  }

  /**
   * afficheAide receives the event and the "MenuFont.html" page name. The method ends the same way
   * whether it returns true or false.
   */
  public void menuFont_mousePressed(MouseEvent e) {
    if (monFrame.afficheAide(e, "MenuFont.html")) return;
  }

}
