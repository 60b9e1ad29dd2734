#!/usr/bin/env bash
# Starts the app as Android would, under Robolectric (its host here), with the price server
# stand-in, and writes the main menu's window to target/screen.png. The price it serves is the
# number in target/price.txt (PRICE sets it at start).
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
if [ -n "${PRICE:-}" ] || [ ! -f target/price.txt ]; then echo "${PRICE:-42000.5}" > target/price.txt; fi
python3 stubs/price_server.py --port 8089 --price-file target/price.txt &
server=$!
trap 'kill $server' EXIT
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
