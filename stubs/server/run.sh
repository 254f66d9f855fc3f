#!/usr/bin/env bash
# Stand-in for the vendor's web servers (REST API, .NET SOAP web services, visitor chat service,
# file upload, video token) for every placeholder host of stubs/hosts: compiles stubs/server into
# target/stubs/server and runs it in the foreground on https://127.0.0.1:443 (STUB_PORT), with the
# seed data of stubs/server/seed.json (STUB_SEED) and the key store target/stubs/keystore.p12 that
# stubs/start.sh makes (STUB_KEYSTORE). Uploaded files go to target/stubs/uploads (STUB_UPLOADS).
# It prints one line when it listens.
set -euo pipefail
cd "$(dirname "$0")/../.."
gson="$HOME/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar"
out=target/stubs/server
mkdir -p "$out"
javac -nowarn -encoding UTF-8 -d "$out" -cp "$gson" $(find stubs/server/src -name '*.java')
exec java -cp "$out:$gson" stubserver.Main
