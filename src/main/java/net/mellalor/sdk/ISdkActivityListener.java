/*
 * Empty marker type; MainActivity tests which sub-interfaces the proxy's listener implements.
 */
package net.mellalor.sdk;

public interface ISdkActivityListener
{
}
