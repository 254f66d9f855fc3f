#!/usr/bin/env bash
# Stops the stand-in servers that stubs/start.sh started.
cd "$(dirname "$0")/.."
for pid in target/stubs/*.pid; do
    [ -f "$pid" ] && kill "$(cat "$pid")" 2>/dev/null
    rm -f "$pid"
done
exit 0
