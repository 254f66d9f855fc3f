#!/usr/bin/env bash
# Stand-in for the vendor's SignalR hub "chatHub" (the app reaches it at R.string.signalRHost):
# compiles stubs/hub into target/stubs/hub and runs it in the foreground on 127.0.0.1, port
# HUB_PORT (default 8088), with the seed data of HUB_SEED (default stubs/server/seed.json). It asks
# the web services stand-in (stubs/server) for a visitor's chats, trusting the certificate that
# stubs/start.sh makes (target/stubs/truststore.p12).
set -euo pipefail
cd "$(dirname "$0")/../.."
gson="$HOME/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar"
out=target/stubs/hub
mkdir -p "$out"
javac -nowarn -encoding UTF-8 -d "$out" -cp "$gson" $(find stubs/hub/src -name '*.java')
exec java -Djavax.net.ssl.trustStore=target/stubs/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit \
    -cp "$out:$gson" hub.HubServer
