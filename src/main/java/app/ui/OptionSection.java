package app.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Groups related option items together. */
public class OptionSection extends Vector implements ValueStore, PropertyChangeSource {
  public static final String CONTEXT = "OptionSection.context", LONG_DESCRIPTION = "OptionSection.longDescription";
  public static final String EXPANDED_TRACKER = "OptionSection.expandedTracker";
  String title;
  private final PropertyBag propertySupport;
  
  /** Creates a new OptionSection object.
   * @param title optional title for this section.  */
  public OptionSection(String title) {
    super();
    this.title = title;
    propertySupport = new PropertyBag(this);
  }
  
  public Object getValue(String key) {
    return propertySupport.getValue(key);
  }
  
  /** Removes the value stored under the specified key.
   * @param key the property key */
  public void removeValue(String key) {
    propertySupport.removeValue(key);
  }

  public void putValue(String key, Object value) {
    propertySupport.putValue(key, value);
  }
  
  /** @return this section's title or null if the section is to be unlabeled. */
  public String getTitle() {
    return title;
  }
  
  public JComponent createPanel(int flags) {
    return createPanel(flags, null, null);
  }
  
  /** Creates a panel holding the components of all items in this section.
   * @param flags not used by this section.
   * @param lookup Translator for localized text and location of on-line help documentation if available.
   * @param context Prefix for the translation keys of this panel.
   * @return the sectioned GUI form for this option section. */
  public JComponent createPanel(int flags, EditorController lookup, String context) {
    // When OptionItem.stopEarly is set, the key is the context alone and the loop below lays out
    // only the first item.
    boolean topLevel = OptionItem.stopEarly;
    // An empty title counts as no title, so no translation key gets an empty segment.
    String theTitle = getTitle() != null && getTitle().length() > 0 ? getTitle() : null;
    // Key example: context "prefs" and title "View" give "prefs.View"; with no title the key is
    // just "prefs".
    String key = theTitle;
    if (null != context && context.length() > 0) {
      if (null != theTitle) {
        key = context + '.' + theTitle;
        if (topLevel) key = context;
      } else key = context;
    }
    // With neither context nor title the item keys are the bare names.
    String keyPrefix = key == null ? "" : key + '.';
    
    // pack the components of this section in a board:
    JPanel panel = new JPanel();
    panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 0, 6));
    panel.setLayout(new AlignedGridLayout());
    GridBagConstraints 
      labelFields = new GridBagConstraints(),
      controlFields = new GridBagConstraints(),
      wideFields = new GridBagConstraints();
    // All three constraint sets start at row 0 and advance together, one row per item.
    labelFields.gridy = 0;    // labels go in column 0
    labelFields.anchor = GridBagConstraints.NORTHWEST;
    labelFields.fill = GridBagConstraints.BOTH;
    labelFields.gridwidth = 1;
    labelFields.gridheight = 1;
    labelFields.weightx = 0;
    labelFields.weighty = 0;
    labelFields.gridx = 0;
    labelFields.insets = new Insets(1, 6, 4, 4);
    controlFields.gridy = 0;
    controlFields.anchor = GridBagConstraints.NORTHWEST;
    controlFields.fill = GridBagConstraints.HORIZONTAL;
    controlFields.gridwidth = 1;
    controlFields.gridheight = 1;
    controlFields.weightx = 1;
    controlFields.weighty = 0;
    controlFields.gridx = 1;
    controlFields.insets = new Insets(1, 3, 4, 6);
    wideFields.anchor = GridBagConstraints.NORTHWEST;
    wideFields.fill = GridBagConstraints.BOTH;
    wideFields.gridwidth = 2;
    wideFields.gridheight = 1;
    wideFields.weightx = 1;
    wideFields.weighty = 0;
    wideFields.gridx = 0;
    wideFields.gridy = 0;
    wideFields.insets = new Insets(1, 6, 4, 6);
    
      
    OptionItem item;
    JComponent comp;
    // Each item takes one grid row, either a label plus control or a single two-column wide
    // component.
    for (int i = 0; i < size(); i++) {
      item = getItem(i); 
      String tooltipText = null;
      // A SetItem row gets vertical weight and full fill so it absorbs extra height; the settings
      // are reset after the row is added, so later rows do not stretch.
      if (item instanceof SetItem) {
        wideFields.weighty = 10;  // extra space for expandable sets
        controlFields.fill  = GridBagConstraints.BOTH;
        wideFields.fill = GridBagConstraints.BOTH;
        controlFields.weighty = 10;
      }
      tooltipText = item.getToolTip();
      if(tooltipText == null && lookup != null) {
        String name = item.getName();
        tooltipText  = lookup.lookup(keyPrefix + name + ".TOOLTIP");
        // A looked-up text that still ends in "TOOLTIP" is discarded, leaving the item without a
        // tooltip.
        if(tooltipText != null && tooltipText.endsWith("TOOLTIP")) tooltipText = null;
      }
      PopupHelpHandler helpListener = new PopupHelpHandler();

      if (item.hasLabel() ) {
        String labeltext;
        Action action = null;
        labeltext = item.getName();
        if (lookup != null) {
          if (theTitle != null && ( theTitle.length() > 0)) {
            // Label key example: context "prefs", title "View", item "zoom" give
            // "prefs.View.zoom".
            labeltext = key + '.' + labeltext;
            labeltext = lookup.lookup(labeltext);
            if (topLevel) labeltext = lookup.lookup(context + '.' + item.getName());
          } else labeltext = lookup.lookup(keyPrefix + labeltext);
          // The help action is keyed on the panel key, not on the label key.
          action = lookup.lookupAction(keyPrefix + item.getName() + ".ONLINE_HELP.URL");
        }
        JLabel label = new JLabel(labeltext, JLabel.LEFT);
        label.setVerticalAlignment(JLabel.TOP);
        label.setText(labeltext);
        panel.add(label, new ContainerConstraint(labelFields));
        // The help listener and action are attached only when a help action was found.
        if(action != null) {
          label.addMouseListener(helpListener);
          label.putClientProperty("HELP_ACTION_KEY", action);
        }
        comp = item.createComponent(lookup, key);
        panel.add(comp, new ContainerConstraint(controlFields));
        // Links the label to its control for mnemonics and accessibility.
        label.setLabelFor(comp);
        if(tooltipText != null && tooltipText.trim().length() > 0) {
          label.setToolTipText(tooltipText);
          if (topLevel) {
            comp  = item.createComponent(lookup, key);
            panel.add(comp, new ContainerConstraint(wideFields));
          }
        }
      }  else {
        comp  = item.createComponent(lookup, key);
        panel.add(comp, new ContainerConstraint(wideFields));
      }
      if(tooltipText != null && tooltipText.trim().length() > 0) {
        // A tooltip the component already carries takes precedence over the section's.
        if(comp.getToolTipText() == null) comp.setToolTipText(tooltipText);
      }
      // Advancing all three rows keeps labeled and wide rows interleaved in order.
      labelFields.gridy++;
      controlFields.gridy++;
      wideFields.gridy++;
      if (item instanceof SetItem) {
        wideFields.weighty = 0;
        controlFields.weighty = 0;
        controlFields.fill  = GridBagConstraints.HORIZONTAL;
        wideFields.fill = GridBagConstraints.HORIZONTAL;
      }
      if (topLevel) break;
    }

    // infill blank space:
    GridBagConstraints remaining = new GridBagConstraints();
    remaining.weightx = 1.0;
    remaining.weighty = 1.0;
    remaining.gridwidth = 2;
    remaining.gridheight =  1;
    remaining.fill = GridBagConstraints.BOTH;
    remaining.gridx = 0;
    // The filler goes in the row after the last item and takes all leftover space, keeping the
    // items packed at the top.
    remaining.gridy = labelFields.gridy;
    JPanel control = new JPanel();
    // A zero minimum size keeps the filler from ever making the panel larger.
    control.setMinimumSize(new Dimension(0, 0));
    panel.add(control, new ContainerConstraint(remaining));    
    return panel;
  }
  
  /** @return number of items in this section.  */
  public int getItemCount() {
    return size();
  }

  /** @return the indexed item of this section. 
   * @param index ranges from 0 to size()-1, corresponding to builtin vector. */
  public OptionItem getItem(int index) {
    // Throws if the index is out of range, or if the element is not an OptionItem, since the
    // vector accepts any object.
    return(OptionItem)elementAt(index);
  }
  
  public void addPropertyChangeListener(PropertyChangeListener pcl) {
    propertySupport.addPropertyChangeListener(pcl);
  }

  public void removePropertyChangeListener(PropertyChangeListener pcl) {
    propertySupport.removePropertyChangeListener(pcl);
  }

  public void removePropertyChangeListener(String propertyName, 
                                            PropertyChangeListener pcl) {
    propertySupport.removePropertyChangeListener(propertyName, pcl);
  }

    public void addPropertyChangeListener(String propertyName, 
                                            PropertyChangeListener pcl) {
    propertySupport.addPropertyChangeListener(propertyName, pcl);
  }

}
