/*
 * Empty class in network.client with no fields or methods.
 */
package network.client;

public class NetworkPlaceholder {
}
