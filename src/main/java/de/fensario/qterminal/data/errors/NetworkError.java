package de.fensario.qterminal.data.errors;

/**
 * Posted on the EventBus when a request got no usable reply.
 */
public class NetworkError {
}
