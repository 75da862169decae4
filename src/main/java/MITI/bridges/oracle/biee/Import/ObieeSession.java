/*
 * Holds one logged-in connection to a BI server. login opens a SOAP session with the session
 * service, then builds web catalog and metadata service stubs that share one Axis2 configuration
 * and one set of override options, and prepares the browse options used when listing folders. The
 * session ID, stubs and browse options are public fields that the browse and download tasks read
 * directly, so login must succeed before any of them are used. logout discards the stubs and ends
 * the server session; getItemInfo looks up a single catalog item through the same catalog stub.
 */
package MITI.bridges.oracle.biee.Import;

import MITI.bridges.bridgelib.session.Session;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIROracleBIEE10.MBI_OBIEE;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import oracle.bi.soa.proxy.GetSubItemsParams;
import oracle.bi.soa.proxy.ItemInfo;
import oracle.bi.soa.proxy.MetadataService;
import oracle.bi.soa.proxy.MetadataServiceStub;
import oracle.bi.soa.proxy.SAWSessionService;
import oracle.bi.soa.proxy.SAWSessionServiceStub;
import oracle.bi.soa.proxy.WebCatalogService;
import oracle.bi.soa.proxy.WebCatalogServiceStub;

import org.apache.axiom.soap.SOAPFaultDetail;
import org.apache.axis2.AxisFault;
import org.apache.axis2.client.Options;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;

public class ObieeSession implements Session {
    private String loginServer;
    private String loginUser;
    private String loginPassword;
    private MIRSetup setup;
    /**
     * Host part of loginServer, set by login.
     */
    public String serverName = null;

    public String sessionID = null;
    private SAWSessionService sessionService = null;
    public WebCatalogService webCatalogService = null;
    public MetadataService metadataService = null;

    public GetSubItemsParams browseOptions = null;

    /**
     * Passed as both the permission and the permission mask in browseOptions.
     */
    private static final int PERMISSION_MASK_READ = 1;

	public ObieeSession(String server, String logon, String password, MIRSetup setup) {
		this.loginServer = server;
		this.loginUser = logon;
		this.loginPassword = password;
		this.setup = setup;
	}

	public boolean login() {
        MIRLogger logger = MIRLogger.getLogger();
		try {

	        // loginServer must be an absolute URL with no query string, because each service
	        // URL appends "?SoapImpl=...".
	        URL serverUrl = new URL(loginServer);
	        serverName = serverUrl.getHost();

            // Configure axis2
            File javaRootDir = this.setup.getJavaDirectory();
            File axis2Config = new File(javaRootDir, "axis2/axis2.xml");
            // The directory holding axis2.xml is given as the repository path, and the file itself
            // as the configuration.
            ConfigurationContext ctx = ConfigurationContextFactory.createConfigurationContextFromFileSystem(axis2Config.getParent(), axis2Config.getPath());

            // One Options instance is applied to all three stubs, so a change here affects every
            // service.
            Options options = new Options();
            // disable MTOM and chunked transfer for all service stubs
            options.setProperty("enableMTOM", "false");
            options.setProperty("__CHUNKED__", "false");

            // Obtain the session
            URL sessionServiceUrl = new URL(this.loginServer + "?SoapImpl=nQSessionService");
            SAWSessionServiceStub service = new SAWSessionServiceStub(ctx, sessionServiceUrl.toString());
            service._getServiceClient().setOverrideOptions(options);
            sessionService = service;
            // Logon runs before the other stubs are built; if it throws, webCatalogService and
            // metadataService are not assigned and false is returned.
            sessionID = sessionService.logon(this.loginUser, this.loginPassword);

            // Configure web catalog service
            URL webCatalogUrl = new URL(this.loginServer + "?SoapImpl=webCatalogService");
            WebCatalogServiceStub webCatalogService = new WebCatalogServiceStub(ctx, webCatalogUrl.toString());
            webCatalogService._getServiceClient().setOverrideOptions(options);
            this.webCatalogService = webCatalogService;

            // Configure metadata service
            URL metadataUrl = new URL(this.loginServer + "?SoapImpl=metadataService");
            MetadataServiceStub metaDataService = new MetadataServiceStub(ctx, metadataUrl.toString());
            metaDataService._getServiceClient().setOverrideOptions(options);
            this.metadataService = metaDataService;

            // Browse options
            browseOptions = new GetSubItemsParams();
            browseOptions.setIncludeACL(false);
            browseOptions.setWithPermission(PERMISSION_MASK_READ);
            browseOptions.setWithPermissionMask(PERMISSION_MASK_READ);

            return true;
		} catch (MalformedURLException e) {
            MBI_OBIEE.ERR_GENERIC_ERROR.log(logger, e, e.toString());
			return false;
		} catch (AxisFault e) {
    		String errormsg = e.getMessage();
    		// at log level 6, append the fault detail element
    		if (logger.getLevel() == 6) {
    			SOAPFaultDetail fdElem = e.getFaultDetailElement();
    			if (fdElem != null)
    				errormsg = errormsg + "\n" + fdElem.toString();
    		}
            MBI_OBIEE.ERR_GENERIC_ERROR_BAD_PAGE.log(logger, e, errormsg);
			return false;
		} catch (RemoteException e) {
            MBI_OBIEE.ERR_GENERIC_ERROR_BAD_PAGE.log(logger, e, e.toString());
			return false;
		}
	}

    public void logout() {
    	// The stubs are dropped first, so the catalog and metadata services can no longer be used
    	// even if logoff fails.
    	this.webCatalogService = null;
    	this.metadataService = null;
        if (sessionService != null) {
            // Logoff is attempted only when both a session service and an ID exist; a failure is
            // logged, not thrown, and sessionID keeps its old value.
            if (sessionID != null) {
                try {
                    sessionService.logoff(sessionID);
                } catch (RemoteException e) {
                    MBI_OBIEE.ERR_GENERIC_ERROR.log(e, e.toString());
                }
            }
        }

        sessionService = null;
    }

    public ItemInfo getItemInfo(String path, boolean resolveLinks) {
        // A null or empty path returns null without a remote call.
        if (path == null || path.isEmpty()) return null;
        ItemInfo info = null;
        // Requires a successful login, since webCatalogService is dereferenced directly; a remote
        // failure is logged at debug level and also yields null, so callers cannot tell a missing
        // item from a failed call.
        try {
            info = webCatalogService.getItemInfo(path, resolveLinks, this.sessionID);
        } catch (RemoteException e) {
        	String msg = String.format("Unable to retrieve item at '%s'", path);
        	BLIB.DBG_DEBUG.log(e, msg);
        }
        return info;
    }

}
