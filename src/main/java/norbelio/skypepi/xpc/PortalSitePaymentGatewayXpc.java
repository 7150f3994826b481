/*
 * Maps a site's payment gateway settings as entity skypepi.portalSitePaymentGateway in two levels.
 * The first level joins each site's gateway link in portal_site_payment_gateway to the gateway's
 * name and description in portal_payment_gateway. The second level holds the site's detail values
 * from portal_site_payment_gateway_details. These are attached to the first level by site gateway
 * id and joined to portal_payment_gateway_details for each value's label. The database context
 * comes from MiscInternal using the caller's security details.
 */
package norbelio.skypepi.xpc;

import com.dinaa.data.XData;
import com.dinaa.sql.DatabaseContext;
import com.dinaa.sql.SelectPluggin;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcSecurity;

import norbelio.misc.MiscInternal;

public class PortalSitePaymentGatewayXpc extends SelectPluggin {
    
    public DatabaseContext getContext(XpcSecurity securityDetails) throws XpcException {
        return MiscInternal.getContextFromSecurity(securityDetails);
    }
    
    public void initialize(XpcSecurity securityDetails, XData inputData) throws XpcException {
        
        mapEntity("skypepi.portalSitePaymentGateway");
        addLevel("portalSitePaymentGateway");
        
            mapTable("portal_site_payment_gateway", "portalSitePaymentGateway", null);
            mapColumn("site_payment_gateway_id", "sitePaymentGatewayId", "sitePaymentGatewayId", true, false);
            mapColumn("site_id", "siteId", "siteId", true, false);
            // Named paymentGatewayId2 because portal_payment_gateway below maps the same column as
            // paymentGatewayId; the join after that table pairs the two.
            mapColumn("payment_gateway_id", "paymentGatewayId2", "paymentGatewayId2", true, false);
            mapColumn("active", "active", "active", false, false);
           
            mapTable("portal_payment_gateway", "portalPaymentGateway", null);
            mapColumn("payment_gateway_id", "paymentGatewayId", "paymentGatewayId", true, false);
            mapColumn("name", "name", "name", false, false);
            mapColumn("description", "description", "description", false, false);
            mapColumn("navpoint", "navpoint", "navpoint", false, false);
            mapColumn("setting_type", "settingType", "settingType", false, false); 
            
            addJoin("portalSitePaymentGateway", "paymentGatewayId2", "portalPaymentGateway", "paymentGatewayId");
            
        addLevel("portalSitePaymentGatewayDetails");
            
            mapTable("portal_site_payment_gateway_details", "portalSitePaymentGatewayDetails", null);
            mapColumn("gateway_details_id", "gatewayDetailsId", "gatewayDetailsId", true, false);
            // The suffixes 2 and 3 keep repeated column names distinct within the entity;
            // sitePaymentGatewayId2 is what ties a detail value back to its first-level row.
            mapColumn("site_payment_gateway_id", "sitePaymentGatewayId2", "sitePaymentGatewayId2", true, false);
            mapColumn("payment_gateway_details_id", "paymentGatewayDetailsId", "paymentGatewayDetailsId", true, false);
            mapColumn("value", "value", "value", false, false);
            
            addJoin("portalSitePaymentGateway", "sitePaymentGatewayId", "portalSitePaymentGatewayDetails", "sitePaymentGatewayId2");
            
            // Joined on the details id, so each stored value gains the label from its matching
            // gateway detail row.
            mapTable("portal_payment_gateway_details", "portalPaymentGatewayDetails", null);
            mapColumn("payment_gateway_details_id", "paymentGatewayDetailsId2", "paymentGatewayDetailsId2", true, false);
            mapColumn("payment_gateway_id", "paymentGatewayId3", "paymentGatewayId3", true, false);
            mapColumn("label", "label", "label", false, false);

            addJoin("portalSitePaymentGatewayDetails", "paymentGatewayDetailsId", "portalPaymentGatewayDetails", "paymentGatewayDetailsId2");
            
    }
}
