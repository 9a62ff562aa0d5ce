/*
 * Reads the configuration attribute of a GraphML element. When the attribute names a configuration
 * the registry lacks, it logs a warning, registers a copy of the registry's configurations under
 * that name and assigns the name to the node.
 */
package app.graphml.table;

import app.graphml.input.ReadContext;
import app.table.ConfigurationRegistry;
import app.table.HitElement;
import app.util.Log;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/*package*/class ConfigurationAttributeHandler implements AttributeHandler {

    ConfigurationAttributeHandler(GraphMLTableSupport outer) {
    }

    public void applyConfiguration(HitElement node, Node xml,
                                   ReadContext context) {
        // Only elements carry attributes, so text, comment and other nodes are left alone.
        if (xml.getNodeType() != Node.ELEMENT_NODE) {
            return;
        }
        final String configuration = ((Element) xml).getAttribute("configuration");
        // DOM returns an empty string for a missing attribute, so an absent configuration is
        // skipped.
        if (configuration.length() > 0) {
            ConfigurationRegistry registry = HitElement.getConfigurationRegistry();
            if (!registry.getKeys()
                    .contains(configuration)) {
                Log.warn("Configuration " +
                        configuration + " not found, substituting default configuration");
                registry.register(configuration,
                        registry.copyConfigurations());
                node.setConfiguration(configuration);
            }
        }
    }

}
