package oracle.bi.soa.proxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.context.ConfigurationContext;

/**
 * Stand-in for what the server's client proxies share: sends one operation with its arguments as
 * child elements and gives the reply element.
 */
public abstract class SawStub extends Stub {
	public static final String NS = "urn://oracle.bi.webservices/v6";

	protected SawStub(ConfigurationContext ctx, String endpoint) throws AxisFault {
		_serviceClient = new ServiceClient(ctx, null);
		_serviceClient.getOptions().setTo(new EndpointReference(endpoint));
	}

	/**
	 * Each operation is sent as a hand-built element with untyped text children, whereas generated
	 * Axis2 stubs serialize typed request beans.
	 */
	protected OMElement call(String operation, Object... namesAndValues) throws AxisFault {
		try {
			OMElement result = _serviceClient.sendReceive(element(operation, namesAndValues));
			result.build();
			return result;
		} finally {
			_serviceClient.cleanupTransport();
		}
	}

	/**
	 * A value is a text, or an Object[] of names and values for nested elements.
	 */
	private static OMElement element(String name, Object... namesAndValues) {
		OMElement element = OMAbstractFactory.getOMFactory().createOMElement(new QName(NS, name, "sawsoap"));
		for (int i = 0; i < namesAndValues.length; i += 2) {
			Object value = namesAndValues[i + 1];
			OMElement child = element((String) namesAndValues[i], value instanceof Object[] ? (Object[]) value : new Object[0]);
			if (!(value instanceof Object[])) {
				child.setText(String.valueOf(value));
			}
			element.addChild(child);
		}
		return element;
	}

	protected static String text(OMElement parent, String name) {
		return parent.getFirstChildWithName(new QName(NS, name)).getText();
	}

	protected static ItemInfo[] itemInfos(OMElement result) {
		List<ItemInfo> items = new ArrayList<ItemInfo>();
		for (Iterator<OMElement> it = result.getChildrenWithName(new QName(NS, "itemInfo")); it.hasNext();) {
			OMElement item = it.next();
			items.add(new ItemInfo(text(item, "path"), text(item, "type"), text(item, "signature")));
		}
		return items.toArray(new ItemInfo[0]);
	}
}
